package com.taltevik;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.picasso.PicassoProvider;
import com.taltevik.UtilData.ConstData;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stubapi.StubApi;

/**
 * The host's part, for the start and the tests, as a rule: the stand-in API on this machine with
 * ConstData's endpoints pointed at it, and the manifest's content provider that Android creates at
 * start.
 */
public class Host extends ExternalResource {
    private StubApi api;

    @Override
    protected void before() throws IOException {
        api = new StubApi(0);
        String base = api.baseUrl();
        ConstData.Category = base + "category.php";
        ConstData.LatestListApi = base + "letest-shayari.php";
        ConstData.Language = base + "language.php";
        ConstData.Sub_Category = base + "shayari-get.php";
        ConstData.notification_list = base + "notification-list.php";
        Robolectric.setupContentProvider(PicassoProvider.class, "com.taltevik.com.squareup.picasso");
        // FileProvider keeps the folders of the first start in a static cache, and each test has
        // its own folders, as each start of the app would.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Override
    protected void after() {
        api.stop();
    }

    /** Runs the main looper, where Volley and AsyncTask answer, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The row at that position of the list once it is laid out. */
    public static View row(final RecyclerView rvList, final int position) throws InterruptedException {
        idleUntil(() -> rvList.findViewHolderForAdapterPosition(position) != null);
        return rvList.findViewHolderForAdapterPosition(position).itemView;
    }
}
