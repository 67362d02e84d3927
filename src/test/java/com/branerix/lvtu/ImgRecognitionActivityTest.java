/*
 * Points the recognition client at a mock server, writes a small picture file, and opens the
 * recognition screen with its path in the "imgPath" extra. The tests check the listed results and
 * the posted form. They also check the notices for an empty answer, an unreadable file and the
 * switch set off.
 */
package com.branerix.lvtu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branerix.lvtu.activty.ImgRecognitionActivity;
import com.branerix.lvtu.h.o.RecognitionClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ImgRecognitionActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] picture = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
    private File file;

    @Before
    public void setUp() throws Exception {
        // serviceUrl is static, so each test resets it to its own server before opening the
        // screen.
        RecognitionClient.serviceUrl = server.url("/recognize").toString();
        file = new File(app.getCacheDir(), "p.jpg");
        Files.write(file.toPath(), picture);
    }

    private ImgRecognitionActivity open(String path) {
        Intent intent = new Intent(app, ImgRecognitionActivity.class).putExtra("imgPath", path);
        return Robolectric.buildActivity(ImgRecognitionActivity.class, intent).setup().get();
    }

    private void waitForTip(String text) throws InterruptedException {
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null && Screen.dialog().contains(text));
    }

    @Test
    public void answeredItemsAreListed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":[{\"keyword\":\"蓝色\",\"score\":0.75},{\"keyword\":\"红色\",\"score\":0.25}]}"));
        RecyclerView list = open(file.getPath()).findViewById(R.id.list);
        // The answer arrives through OkHttp's thread, so the test waits until the list is shown.
        Screen.waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Measuring and laying out by hand makes the RecyclerView create its rows. 1000 as a
        // measure spec has no mode bits, so it reads as unspecified with size 1000.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        assertTrue(Screen.describe(list).contains("\"红色\""));
        String form = server.takeRequest().getBody().readUtf8();
        // The form is URL-encoded, so it is decoded before it is compared with the standard Base64
        // of the file bytes.
        assertEquals("image=" + Base64.getEncoder().encodeToString(picture), URLDecoder.decode(form, "UTF-8"));
    }

    @Test
    public void noResultUnreadableFileAndSwitchOffShowNotices() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":[]}"));
        open(file.getPath());
        waitForTip("未识别到相关结果");
        assertEquals(1, server.getRequestCount());

        open(new File(app.getCacheDir(), "missing.jpg").getPath());
        waitForTip("文件错误");

        // commit writes synchronously, so the screen opened next already reads the switch as "0".
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("switch", "0").commit();
        open(file.getPath());
        waitForTip("未识别到相关结果");
        // Still one request: neither the missing file nor the switch set off reached the server.
        assertEquals(1, server.getRequestCount());
    }
}
