/*
 * Drives the tool screen under Robolectric, which records the activities a click starts without
 * opening them, so each test takes the recorded intent and builds the next activity from it by
 * hand. The note test writes through NoteWriteActivity and reads the result back from
 * NoteActivity's list. The two picture tests act as the camera or picker app, hand the four
 * picture bytes to the app, and check that the recognition screen gets a file holding those same
 * bytes.
 */
package com.branerix.lvtu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.branerix.lvtu.activty.CameraActivity;
import com.branerix.lvtu.activty.ImgRecognitionActivity;
import com.branerix.lvtu.activty.MainActivity;
import com.branerix.lvtu.activty.NoteActivity;
import com.branerix.lvtu.activty.NoteWriteActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The tool screen as the launcher starts it, and the jobs its entries lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolScreenTest {

    private MainActivity activity;
    private final byte[] picture = {1, 2, 3, 4};

    @Before
    public void start() {
        // Both permissions are granted before MainActivity is built, so any check the app makes
        // for them during setup or a test finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the view, calls Screen.idle, then takes the next started intent out of Robolectric's
     * queue; it is null when the click started nothing, so a caller that reads it fails at once.
     */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        Screen.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsToolsAndMenuOffersCameraAndAlbum() {
        assertEquals("更多工具", ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        // The intent from this tap is ignored; only the open dialog is checked for both quoted
        // labels.
        tap(R.id.menu4);
        assertTrue(Screen.dialog().contains("\"拍照\"") && Screen.dialog().contains("\"相册\""));
    }

    @Test
    public void notesWrittenAreListedNewestFirst() {
        // The middle text is one space and trims to empty, so its save must be refused and the
        // writer left open, while the other two saves finish it.
        for (String text : new String[]{"西湖", " ", "灵隐寺"}) {
            Intent intent = tap(R.id.write);
            assertEquals(0, intent.getIntExtra("pos", -1));
            NoteWriteActivity write = Robolectric.buildActivity(NoteWriteActivity.class, intent).setup().get();
            ((EditText) write.findViewById(R.id.etNote)).setText(text);
            write.findViewById(R.id.btnSave).performClick();
            assertEquals(text.trim().isEmpty(), !write.isFinishing());
        }
        assertTrue(Screen.dialog().contains("请输入笔记内容"));
        NoteActivity notes = Robolectric.buildActivity(NoteActivity.class, tap(R.id.look)).setup().get();
        RecyclerView list = notes.findViewById(R.id.list);
        // A RecyclerView makes its children only when it is laid out; the raw 1000 is a measure
        // spec with mode bits 0, that is UNSPECIFIED with size 1000.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        String shown = Screen.describe(list);
        // Two rows, not three, since the blank note was never saved; the note written last must
        // come first in the description.
        assertEquals(2, list.getChildCount());
        assertTrue(shown, shown.indexOf("灵隐寺") < shown.indexOf("西湖"));
    }

    @Test
    public void cameraPictureOpensRecognition() throws Exception {
        tap(R.id.menu1);
        Screen.tapInDialog("拍照");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acting as the camera app: the picture goes to the output Uri named by the capture
        // intent, and the result is an empty intent, so the app must read the picture from that
        // Uri.
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            out.write(picture);
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertRecognitionOf(shadowOf(camera).getNextStartedActivity(), 0);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void albumPictureOpensRecognition() throws Exception {
        tap(R.id.menu7);
        Screen.tapInDialog("相册");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // The default of true makes a missing extra fail, so the pick intent must state that only
        // one image is allowed.
        assertFalse(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The picker app is imitated by registering the bytes under a content Uri and returning
        // that Uri as the result's data.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertRecognitionOf(shadowOf(activity).getNextStartedActivity(), 1);
    }

    /**
     * Passes when the intent targets ImgRecognitionActivity, carries the given type (-1 if it is
     * absent, so a missing extra fails) and names in imgPath a file whose bytes equal picture.
     */
    private void assertRecognitionOf(Intent intent, int type) throws Exception {
        assertEquals(ImgRecognitionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", -1));
        assertArrayEquals(picture, Files.readAllBytes(Paths.get(intent.getStringExtra("imgPath"))));
    }
}
