/*
 * Downloads an image URL into a timestamped .png in the app's save directory and registers the
 * file with the gallery, reporting the result to a DownloadListener on the activity's UI thread.
 * Callers go through INSTANCE.downloadImage, which asks for storage read and write permissions.
 * Once both are granted, PermissionGrantListener builds the target path and starts an asynchronous
 * OkHttp call. DownloadCallback then streams the body to disk on OkHttp's thread and hands the
 * file to MediaUtils.saveImageToGallery. A partial grant, a network error, an error status and a
 * write exception each end in onDownloadFailure and a long toast.
 */
package com.branerix.lvtu.util;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.branerix.lvtu.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ImageDownloader {

    /**
     * The one shared Companion; callers write ImageDownloader.INSTANCE.downloadImage(...), and the
     * private constructor prevents other instances.
     */
    public static final Companion INSTANCE = new Companion();

    public final static class Companion {
        /**
         * Carries the activity, listener and URL from downloadImage into the permission result,
         * and is passed to DownloadCallback so the network result reaches the same activity and
         * listener.
         */
        final class PermissionGrantListener implements OnPermissionCallback {
            final Activity activity;
            final DownloadListener listener;
            final String sourceUrl;

            PermissionGrantListener(Activity activity, DownloadListener downloadListener, String url) {
                this.activity = activity;
                this.listener = downloadListener;
                this.sourceUrl = url;
            }

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    String saveDir = App.getContext().getSaveDir();
                    File file = new File(saveDir);
                    // The result of mkdirs is not checked; if the directory cannot be made,
                    // FileOutputStream throws later and the catch in onResponse reports the
                    // failure.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The name is the current epoch milliseconds plus .png, for example
                    // 123456789.png. The full path is saveDir followed by the name with no
                    // separator added, so saveDir needs to end with one.
                    String fileName = System.currentTimeMillis() + ".png";
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(saveDir);
                    pathBuilder.append(fileName);
                    final String saveFileFullName = pathBuilder.toString();
                    // If a file already exists at that path, it is reported as a success at once
                    // and nothing is downloaded.
                    if (new File(saveFileFullName).exists()) {
                        this.activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                listener.onDownloadSuccess(saveFileFullName);
                            }
                        });
                        return;
                    }
                    Request request = new Request.Builder().url(this.sourceUrl).build();
                    // A new OkHttpClient is made for each download; enqueue runs the call off the
                    // calling thread and returns at once, so results arrive only through
                    // DownloadCallback.
                    new OkHttpClient().newCall(request).enqueue(new DownloadCallback(this, saveFileFullName, fileName));
                    return;
                }
                // Any denied permission ends in onDownloadFailure and a long toast.
                this.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        listener.onDownloadFailure();
                        Toast.makeText(App.getContext(), "无法访问本地文件夹", Toast.LENGTH_LONG).show();
                    }
                });
            }

            /**
             * Receives the OkHttp result on a background thread; each listener call and toast is
             * wrapped in runOnUiThread because they must run on the main thread.
             */
            final class DownloadCallback implements Callback {
                final String fileName;
                final String saveFileFullName;
                final PermissionGrantListener grantListener;

                DownloadCallback(PermissionGrantListener permissionGrantListener, String fullName, String name) {
                    this.grantListener = permissionGrantListener;
                    this.saveFileFullName = fullName;
                    this.fileName = name;
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Connection, timeout and cancellation failures land here, before any file has
                    // been created.
                    grantListener.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            grantListener.listener.onDownloadFailure();
                            Toast.makeText(App.getContext(), "下载失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Copies in 2048-byte chunks, so memory use stays fixed whatever the image
                    // size.
                    byte[] buffer = new byte[2048];
                    File file = new File(saveFileFullName);
                    FileOutputStream outputStream = null;
                    InputStream inputStream = null;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            inputStream = body.byteStream();
                        }
                        // An error status (404, 500...) is a failed download, not an image.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // Opened only after the status check, so an error response creates no
                        // file.
                        outputStream = new FileOutputStream(file);
                        while (true) {
                            int length = inputStream != null ? inputStream.read(buffer) : 0;
                            // -1 marks the end of the stream: the data is flushed, the gallery is
                            // told about the file, and only then is success posted to the
                            // listener.
                            if (inputStream != null && length == -1) {
                                outputStream.flush();
                                // Runs on the OkHttp background thread with the saved file and its
                                // bare name, such as 123456789.png.
                                MediaUtils.saveImageToGallery(grantListener.activity, file, fileName);
                                grantListener.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        grantListener.listener.onDownloadSuccess(saveFileFullName);
                                    }
                                });
                                break;
                            }
                            outputStream.write(buffer, 0, length);
                        }
                    } catch (Exception e) {
                        // Catches the IOException thrown for an error status as well as read and
                        // write errors.
                        e.printStackTrace();
                        grantListener.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                grantListener.listener.onDownloadFailure();
                                Toast.makeText(App.getContext(), "下载失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    } finally {
                        // Each stream is closed in its own try, so a failure closing the input
                        // still lets the output close.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        }

        private Companion() {
        }

        /**
         * 开启下载图片
         *
         * @param activity activity
         * @param sourceUrl 图片链接
         * @param listener 监听器
         */
        public void downloadImage(Activity activity, String sourceUrl, DownloadListener listener) {
            // Ties the permission prompt to this activity; the result goes to
            // PermissionGrantListener, which keeps the same activity for later posts to the UI
            // thread.
            XXPermissions request = XXPermissions.with(activity);
            request.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            request.request(new PermissionGrantListener(activity, listener, sourceUrl));
        }
    }
}
