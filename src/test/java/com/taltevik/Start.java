/*
 * Starts the home screen under Robolectric with the Host rule in place, then prints the toolbar
 * title and the title of each category row laid out to standard output.
 */
package com.taltevik;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.taltevik.Activity.ActivityHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the stand-in API on this machine, then ActivityHome under Robolectric, its
 * host here. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Rule
    public final Host host = new Host();

    @Test
    public void start() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        final RecyclerView rvList = home.findViewById(R.id.rvList);
        // Waits until at least one row is laid out; only existing child views are printed, so rows
        // that were never laid out do not appear.
        Host.idleUntil(() -> rvList.getChildCount() > 0);
        System.out.println("== " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < rvList.getChildCount(); i++) {
            View row = rvList.getChildAt(i);
            System.out.println("- " + ((TextView) row.findViewById(R.id.title)).getText());
        }
    }
}
