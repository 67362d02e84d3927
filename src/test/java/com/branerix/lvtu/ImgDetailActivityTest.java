/*
 * Opens the wallpaper detail screen at page 1 with storage permissions granted and serves a small
 * PNG from a local mock server. It then drives the download and set-wallpaper taps. Each tap waits
 * for a new toast, since the work finishes off the main thread. The test then reads the toast
 * text, the saved files, the scanner broadcast or the shadow wallpaper.
 */
package com.branerix.lvtu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.branerix.lvtu.activty.ImgDetailActivity;
import com.branerix.lvtu.entity.BizhiInfo;
import com.branerix.lvtu.wallpaper.SlidingRecyclerView;
import com.branerix.lvtu.wallpaper.WallpaperAdapter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Native graphics make compress write real PNG bytes and keep the decoded size, which the
 * wallpaper check needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgDetailActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private ImgDetailActivity activity;
    private SlidingRecyclerView pager;
    private byte[] picture;

    @Before
    public void start() {
        // Granted ahead, so the screen's permission request succeeds without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity from = Robolectric.setupActivity(Activity.class);
        ImgDetailActivity.start(from, 1);
        activity = Robolectric.buildActivity(ImgDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        pager = activity.findViewById(R.id.rvImage);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 6 by 4 picture; its width of 6 is what the wallpaper check expects.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        picture = out.toByteArray();
        // Every request gets the same picture, whatever its path.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(picture));
            }
        });
    }

    /**
     * Puts the served picture on the page shown and taps it, so it becomes the current wallpaper.
     */
    private void tapServedPage() {
        WallpaperAdapter adapter = (WallpaperAdapter) pager.getAdapter();
        // BizhiInfo has no setter, so the item is built from JSON holding the mock server's
        // address and put straight into the adapter's public list.
        adapter.items.set(1, new Gson().fromJson("{\"url\":\"" + server.url("/w.png") + "\"}", BizhiInfo.class));
        adapter.notifyItemChanged(1);
        // Idling lets the pager lay out, so a view holder exists for position 1 before the click.
        Screen.idle();
        pager.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    private void tap(int id) throws InterruptedException {
        // Counting toasts before the tap lets the wait end on the toast this tap produces, not on
        // an older one.
        int before = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        Screen.waitFor(() -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void pagerStartsAtTheGivenPosition() {
        assertEquals(5, pager.getAdapter().getItemCount());
        // The start position 1 passed to start() is the first visible page of the 5 items.
        assertEquals(1, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void downloadSavesToGalleryAndAdTapsRunNoPendingAction() throws Exception {
        tapServedPage();
        tap(R.id.ivDownload);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(App.getContext().getSaveDir()).listFiles();
        // Exactly one file with the served bytes, plus a media scan broadcast for its path.
        assertEquals(1, saved.length);
        assertArrayEquals(picture, Files.readAllBytes(saved[0].toPath()));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && saved[0].getPath().equals(i.getData().getPath())));

        // Five more taps on the picture; after idling, the latest dialog must be closed.
        for (int i = 0; i < 5; i++) {
            pager.findViewHolderForAdapterPosition(1).itemView.performClick();
        }
        Screen.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // From here the server answers 404: the download reports failure and the folder still
        // holds one file, so a failed answer leaves no file.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404).setBody("not found");
            }
        });
        tap(R.id.ivDownload);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(App.getContext().getSaveDir()).listFiles().length);

        // With the server down the connection itself fails, and that must also report failure.
        server.shutdown();
        tap(R.id.ivDownload);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setPutsThePictureOnTheWallpaper() throws Exception {
        tapServedPage();
        tap(R.id.ivSetting);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // A width of 6 shows the served picture itself became the system wallpaper.
        assertEquals(6, wallpaper.getWidth());
    }
}
