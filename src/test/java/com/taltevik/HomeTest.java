/*
 * Drives ActivityHome under Robolectric against the API that the Host rule serves, checking the
 * rows each list shows and the screen each row or menu item opens. setUp builds the activity,
 * which starts the category request; tests then run the main looper through Host.idleUntil and
 * Host.row until the reply is applied and rows are laid out. The latest and notification tests
 * pick a menu item and wait for the adapter class to change, since the category adapter may
 * already be set.
 */
package com.taltevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.taltevik.Activity.ActivityHome;
import com.taltevik.Activity.ActivityLatest;
import com.taltevik.Activity.ActivitySubCategoryList;
import com.taltevik.Adepter.AdepterLatestList;
import com.taltevik.Adepter.AdepterNotificationList;
import com.taltevik.UtilData.ConstData;
import com.taltevik.UtilData.PrefManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher: categories, the latest and notification lists, and Rate. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit runs the rule's before ahead of setUp, so ConstData's endpoints already point at the
     * local API when the activity sends its first request.
     */
    @Rule
    public final Host host = new Host();

    private ActivityHome home;
    private RecyclerView rvList;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        rvList = home.findViewById(R.id.rvList);
    }

    /**
     * Fires the item through the toolbar's own menu, so the activity's OnMenuItemClickListener
     * runs as on a tap.
     */
    private void menu(int id) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryRowAndItsButtonOpenTheCategory() throws Exception {
        View love = Host.row(rvList, 0);
        // Host.row has already waited for row 0, so the count is read only after the reply has set
        // the adapter.
        assertEquals(3, rvList.getAdapter().getItemCount());
        assertEquals("Love", text(love, R.id.title));

        love.findViewById(R.id.ll_click).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivitySubCategoryList.class.getName(), intent.getComponent().getClassName());
        assertEquals("Love", intent.getStringExtra("Category_title"));
        assertEquals("1", intent.getStringExtra("Category_id"));
        // Tapping a category also stores its id in preferences under ConstData.Category_Id.
        assertEquals("1", PrefManager.getStringValue(home, ConstData.Category_Id, null));

        // The row's image button opens the same screen as the row itself, here for the second
        // category.
        Host.row(rvList, 1).findViewById(R.id.imageButton).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals("Friendship", intent.getStringExtra("Category_title"));
        assertEquals("2", intent.getStringExtra("Category_id"));
        assertEquals("2", PrefManager.getStringValue(home, ConstData.Category_Id, null));
    }

    @Test
    public void latestRowOpensTheLatestPagerOnIt() throws Exception {
        menu(R.id.latest);
        // Waits on the adapter class rather than on rows, since the category adapter from setUp
        // can already have rows.
        Host.idleUntil(() -> rvList.getAdapter() instanceof AdepterLatestList);
        assertEquals(6, rvList.getAdapter().getItemCount());
        View second = Host.row(rvList, 1);
        assertEquals("Dosti ka rishta sabse pyara", text(second, R.id.tvText));

        second.findViewById(R.id.llTextClick).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityLatest.class.getName(), intent.getComponent().getClassName());
        // The extra is the tapped row's index, which the latest pager then opens on.
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void notificationsShowTitleDateAndTextOrImage() throws Exception {
        menu(R.id.notification);
        Host.idleUntil(() -> rvList.getAdapter() instanceof AdepterNotificationList);
        View first = Host.row(rvList, 0);
        assertEquals("Love", text(first, R.id.tvTitle));
        assertEquals("2026-12-01", text(first, R.id.tvTime));
        assertEquals("Dil ki baat labon tak aa hi gayi", text(first, R.id.tvDescription));
        // The first notification is text only, so its image view is gone; the second is the
        // reverse.
        assertEquals(View.GONE, first.findViewById(R.id.imgNotification).getVisibility());

        View second = Host.row(rvList, 1);
        assertEquals("Friendship", text(second, R.id.tvTitle));
        assertEquals(View.GONE, second.findViewById(R.id.tvDescription).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.imgNotification).getVisibility());
    }

    @Test
    public void rateOpensTheStorePage() {
        menu(R.id.rate);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store uri carries the app's package name, so it changes with the application id.
        assertEquals("market://details?id=com.taltevik", intent.getDataString());
    }
}
