/*
 * Opens the item pager, ActivityViewSubCategory, and its latest subclass under Robolectric against
 * the API that Host serves, then checks paging and every share path. open builds the activity and
 * waits until the pager has an adapter; page finds the page in view by matching its left edge to
 * the pager's scroll; sharedIntent waits for the chooser and unwraps the intent inside it. Image
 * and GIF shares run as AsyncTasks whose results reach the main looper, so each check waits
 * through Host.idleUntil rather than asserting right after a click.
 */
package com.taltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevik.Activity.ActivityLatest;
import com.taltevik.Activity.ActivitySubCategoryList;
import com.taltevik.Activity.ActivityViewSubCategory;
import com.taltevik.UtilData.ConstData;
import com.taltevik.UtilData.CustomDialog;
import com.taltevik.UtilData.GIFShare;

import java.io.File;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubapi.StubApi;

/** The item pager and the latest pager: paging, and sharing a page's text, image or GIF. */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {
    @Rule
    public final Host host = new Host();

    /**
     * Kept so a test can drive the activity's lifecycle, as the closed-mid-share test does.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private ViewPager viewPager;

    private void open(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
        viewPager = activity.findViewById(R.id.viewPager);
        // The adapter is set once the reply arrives, so this wait means the pages exist.
        Host.idleUntil(() -> viewPager.getAdapter() != null);
    }

    /** Opens the item pager as the sub-category list's rows do. */
    private void open(String categoryId, String languageId, int position) throws InterruptedException {
        // The extras are the ones the pager reads: start position, category, language filter and
        // toolbar title.
        open(ActivityViewSubCategory.class, new Intent()
                .putExtra("position", position).putExtra("CategoryId", categoryId)
                .putExtra("LanguageId", languageId).putExtra("ToolbarTitle", "Love"));
    }

    /** The page that the pager shows, once it is laid out. */
    private View page() throws InterruptedException {
        // A one-slot array, because the lambda cannot assign a local variable but can write into
        // its contents.
        final View[] shown = new View[1];
        Host.idleUntil(() -> {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                // ViewPager keeps neighbouring pages as children too, and only the one whose left
                // edge equals the scroll offset is on screen: for page 1 of width w, scrollX is w
                // and that child's left is w.
                if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) {
                    shown[0] = viewPager.getChildAt(i);
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    private Intent sharedIntent() throws InterruptedException {
        // peek leaves the intent queued, so the get below returns the same one.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Every share wraps its intent in a chooser; the share intent itself is the chooser's
        // EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void rowTapOpensThePagerOnItsPageAndButtonsMoveOnePage() throws Exception {
        ActivitySubCategoryList list = Robolectric.buildActivity(ActivitySubCategoryList.class,
                new Intent().putExtra("Category_title", "Love").putExtra("Category_id", "1")).setup().get();
        Host.row(list.findViewById(R.id.rvList), 2).findViewById(R.id.llImageClick).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityViewSubCategory.class.getName(), intent.getComponent().getClassName());
        open(ActivityViewSubCategory.class, intent);
        // Category 1 with language 0 gives four items, and the pager opens on the tapped row's
        // index, 2.
        assertEquals(4, viewPager.getAdapter().getCount());
        assertEquals(2, viewPager.getCurrentItem());

        // Each button moves one page: 2 to 3, then back twice to 1.
        activity.findViewById(R.id.next).performClick();
        assertEquals(3, viewPager.getCurrentItem());
        activity.findViewById(R.id.previous).performClick();
        activity.findViewById(R.id.previous).performClick();
        assertEquals(1, viewPager.getCurrentItem());
    }

    @Test
    public void replyWithoutItemsToastsItsMessage() throws Exception {
        activity = Robolectric.buildActivity(ActivityViewSubCategory.class, new Intent()
                .putExtra("CategoryId", "3").putExtra("LanguageId", "0")).setup().get();
        // Category 3 has no items, so the test waits for the toast instead of calling open, which
        // waits for an adapter.
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No shayari found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textSharesToWhatsAppOrAnyApp() throws Exception {
        open("2", "0", 0);
        View page = page();
        // Both text buttons share the same text; only the package differs, set for this one and
        // null for the second.
        page.findViewById(R.id.ivWhatsappTxt).performClick();
        Intent whatsapp = sharedIntent();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // Only the ending is checked: a newline and the page's text, whatever comes before it.
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nDosti ka rishta sabse pyara"));

        page.findViewById(R.id.ivShareTxt).performClick();
        Intent any = sharedIntent();
        assertNull(any.getPackage());
        assertEquals(whatsapp.getStringExtra(Intent.EXTRA_TEXT), any.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imageSharesAStoredPngToWhatsAppWithProgress() throws Exception {
        open("1", "1", 1);
        // The progress dialog is shown from onPreExecute, on the click itself, before the download
        // runs.
        page().findViewById(R.id.ivWhatsappImg).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomDialog && progress.isShowing());

        Intent share = sharedIntent();
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is passed as a content uri whose authority is the app's package, and the file
        // behind it lies in the app's external Pictures folder.
        assertEquals("content", stream.getScheme());
        assertEquals("com.taltevik", stream.getAuthority());
        File stored = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), stream.getLastPathSegment());
        assertTrue(stored.getName().endsWith(".png") && stored.length() > 0);
        // By the time the chooser starts, onPostExecute has dismissed the progress.
        assertFalse(progress.isShowing());
    }

    @Test
    public void progressOfAScreenClosedMidShareIsNotReusedByTheNext() throws Exception {
        // This executor drops every task, so doInBackground never runs, and the share's progress
        // is still showing when the screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(download -> { });
        try {
            open("1", "1", 1);
            page().findViewById(R.id.ivWhatsappImg).performClick();
            controller.pause().stop().destroy();
        } finally {
            // Restored in finally so later tasks, the second share included, run again.
            ShadowPausedAsyncTask.reset();
        }

        open("1", "1", 1);
        page().findViewById(R.id.ivWhatsappImg).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The second share must show a dialog owned by the new activity, not one left over from
        // the destroyed screen.
        assertEquals(activity, progress.getOwnerActivity());
        sharedIntent();
    }

    @Test
    public void gifSharesTheDownloadedFileToAnyAppAndNothingWhenTheDownloadFails() throws Exception {
        // With language 2 this page is shared as a GIF, and ivShareImg sets no package, so any app
        // may take it.
        open("1", "2", 1);
        page().findViewById(R.id.ivShareImg).performClick();
        Intent share = sharedIntent();
        assertNull(share.getPackage());
        assertEquals("image/gif", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        File gif = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), stream.getLastPathSegment());
        try (InputStream served = StubApi.class.getResourceAsStream("heart.gif")) {
            // Only the lengths are compared: the stored file has as many bytes as the served GIF.
            assertEquals(served.readAllBytes().length, gif.length());
        }

        // A url on the same server for a file it does not serve; type "1" places no package limit.
        GIFShare missing = new GIFShare(activity, ConstData.Category.replace("category.php", "gone.gif"), "1");
        missing.execute();
        Host.idleUntil(() -> missing.getStatus() == AsyncTask.Status.FINISHED);
        // A failed download starts nothing, not even an empty chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void latestPagerOpensOnItsPositionAndMovesOn() throws Exception {
        open(ActivityLatest.class, new Intent().putExtra("position", 1));
        // The latest list has six items, as on the home screen, and the pager opens on the
        // position extra.
        assertEquals(6, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("Dosti ka rishta sabse pyara", ((TextView) page().findViewById(R.id.tvText)).getText().toString());

        activity.findViewById(R.id.next).performClick();
        assertEquals(2, viewPager.getCurrentItem());
    }
}
