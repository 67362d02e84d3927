/*
 * Sends the image as a form POST through one shared OkHttp client and reports back on the
 * activity's UI thread. On success the body goes to the callback; network errors and non-2xx
 * statuses only show a toast.
 */
package com.branerix.lvtu.h.o;

import android.app.Activity;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a base64 image (form field "image") to the recognition service.
 */
public class RecognitionClient {

    /**
     * The service address; by default the recognition stand-in on this machine (see README).
     */
    public static String serviceUrl = "http://localhost:8765/recognize";

    private static final OkHttpClient client = new OkHttpClient();

    public static void recognize(Activity activity, String imageBase64, RecognitionCallback callback) {
        Request request = new Request.Builder()
                .url(serviceUrl)
                .post(new FormBody.Builder().add("image", imageBase64).build())
                .build();
        // enqueue runs the call on OkHttp's threads, so both branches post to the UI thread before
        // touching views or the callback.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "识别失败，请检查网络", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Routing a bad status to onFailure gives it the same toast, and the callback is
                // not called.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The body is read here, off the UI thread, before the string is posted.
                String body = response.body().string();
                activity.runOnUiThread(() -> callback.onSuccess(body));
            }
        });
    }
}
