/*
 * Works with image files on disk: saveImageToGallery announces a saved file to the media system in
 * several overlapping ways, and readFileBytes loads a whole file into memory. ImageDownloader
 * calls saveImageToGallery right after it finishes writing a download.
 */
package com.branerix.lvtu.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 描述:
 * 保存图片到相册工具类
 */
public class MediaUtils {


    /**
     * 保存图片缓存文件到本地相册中
     *
     * @param context      context
     * @param file         文件
     * @param fileFullName 文件全名
     */
    public static void saveImageToGallery(Context context, File file, String fileFullName) {

        MediaScannerConnection msc = new MediaScannerConnection(context, null);
        msc.connect();
        if (msc.isConnected()) {
            msc.scanFile(file.getAbsolutePath(), "image/png");
        }
        // 通知图库更新
        Uri uri = Uri.fromFile(file);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        try {
            // insertImage copies the file into the MediaStore with fileFullName as its name; if
            // the file is missing, the error is only logged and the method goes on.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileFullName, null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // From KITKAT on, the single path is scanned and the resulting content Uri is broadcast
        // when scanning completes; older versions broadcast MEDIA_MOUNTED for the file's parent
        // directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                }
            });
        } else {
            String relationDir = file.getParent();
            File parentDir = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(parentDir.getAbsoluteFile())));
        }


    }
    /**
     * Returns the file's full contents, or null if it cannot be opened or read, for example when
     * the path does not exist.
     */
    public static byte[] readFileBytes(String strPath)
    {
        try {
            ByteArrayOutputStream swapStream;
            File file = new File(strPath);
            // The buffer is presized to the file length; a length beyond int range becomes
            // negative when cast, the constructor throws, and the method returns null.
            swapStream = new ByteArrayOutputStream((int) file.length());
            try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
                int buff_size = 1024;//缓冲区大小，可按需调节
                byte[] buff = new byte[buff_size];
                int rc = 0;
                // read returns -1 only at end of file; each pass appends the rc bytes it just
                // read.
                while (-1 != (rc = in.read(buff, 0, buff_size)))
                {
                    swapStream.write(buff, 0, rc);
                }
                return swapStream.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

}
