/*
 * Opens ActivitySubCategoryList under Robolectric with the extras of either entry point, home list
 * or notification, and checks its rows, its empty and offline cases, the scroll to a notified item
 * and the language filter. open turns alternating name and value strings into intent extras.
 * waitForRows runs the looper until the adapter holds an exact count, because a later reply can
 * replace the list, as the language filter does.
 */
package com.taltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.taltevik.Activity.ActivitySubCategoryList;
import com.taltevik.Activity.ActivityViewSubCategory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sub-category list, opened from the home list or from a notification, and its language filter. */
@RunWith(RobolectricTestRunner.class)
public class SubCategoryListTest {
    @Rule
    public final Host host = new Host();

    private ActivitySubCategoryList activity;
    private RecyclerView rvList;

    private void open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySubCategoryList.class);
        // Reads pairs, so ("Category_id", "1") becomes one string extra; an odd count throws
        // ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        activity = Robolectric.buildActivity(ActivitySubCategoryList.class, intent).setup().get();
        rvList = activity.findViewById(R.id.rvList);
    }

    private void waitForRows(final int count) throws InterruptedException {
        // Waits for an exact count, not just any adapter, so it ends only once the reply the test
        // expects is applied.
        Host.idleUntil(() -> rvList.getAdapter() != null && rvList.getAdapter().getItemCount() == count);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tvText)).getText().toString();
    }

    @Test
    public void showsTheCategoryTextAndImageRows() throws Exception {
        open("Category_title", "Love", "Category_id", "1");
        assertEquals("Love", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        waitForRows(4);
        View text = Host.row(rvList, 0);
        assertEquals("Dil ki baat labon tak aa hi gayi", text(text));
        // A text row shows its text block and hides the image block; the image row at index 2 does
        // the opposite.
        assertEquals(View.VISIBLE, text.findViewById(R.id.llTextClick).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.llImageClick).getVisibility());
        View image = Host.row(rvList, 2);
        assertEquals(View.GONE, image.findViewById(R.id.llTextClick).getVisibility());
        assertEquals(View.VISIBLE, image.findViewById(R.id.llImageClick).getVisibility());
    }

    @Test
    public void emptyCategoryToastsDataNotFound() throws Exception {
        open("Category_title", "Sad", "Category_id", "3");
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Category 3 has no rows, so the screen shows the data_not_found string.
        assertEquals(activity.getString(R.string.data_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkRetryLoadsTheList() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the network check fails, so open shows the retry dialog and sends
        // no request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open("Category_title", "Love", "Category_id", "1");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While offline there is no adapter at all, not an empty one.
        assertEquals(null, rvList.getAdapter());

        // The network is restored before the tap, so the retried call finds it and loads the four
        // rows.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(4);
    }

    @Test
    public void notificationOpensItsCategoryScrolledToItsItem() throws Exception {
        // Notification extras use other names, TITLE, CATEGORY_ID and SHAYARI_ID, and the toolbar
        // takes its title from TITLE.
        open("TITLE", "New shayari", "CATEGORY_ID", "1", "SHAYARI_ID", "4");
        assertEquals("New shayari", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        waitForRows(4);
        final LinearLayoutManager layout = (LinearLayoutManager) rvList.getLayoutManager();
        // Item 4 is the fourth row, position 3; the list scrolls until that row is fully visible,
        // which moves the first visible row past 0.
        Host.idleUntil(() -> layout.findLastCompletelyVisibleItemPosition() == 3);
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        Host.row(rvList, 3).findViewById(R.id.llImageClick).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityViewSubCategory.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("CategoryId"));
        // The pager gets the category id from CATEGORY_ID and the tapped row's position.
        assertEquals(3, intent.getIntExtra("position", -1));
    }

    @Test
    public void languageFilterReloadsWithThatLanguage() throws Exception {
        open("Category_title", "Love", "Category_id", "1");
        waitForRows(4);
        activity.findViewById(R.id.fab).performClick();
        // The progress dialog shown while languages load is also an AlertDialog, so the wait skips
        // it.
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter languages = dialog.getListView().getAdapter();
        // Three language rows, labelled through ModelList.toString, with All first.
        assertEquals(3, languages.getCount());
        assertEquals("All", languages.getItem(0).toString());
        assertEquals("Hindi", languages.getItem(1).toString());
        assertEquals("English", languages.getItem(2).toString());

        // Choosing English reloads the same category in that language, leaving two rows.
        shadowOf(dialog).clickOnItem(2);
        waitForRows(2);
        assertEquals("Love needs no words to be heard", text(Host.row(rvList, 0)));
        assertEquals(View.VISIBLE, Host.row(rvList, 1).findViewById(R.id.llImageClick).getVisibility());
    }
}
