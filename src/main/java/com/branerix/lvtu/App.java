/*
 * Keeps the running Application in a static field from onCreate on, so code without a Context can
 * reach it and its picture folder.
 */
package com.branerix.lvtu;

import android.app.Application;

import java.io.File;

public class App extends Application {

    private static App context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static App getContext() {
        return context;
    }

    /**
     * 图片保存目录，以分隔符结尾
     */
    public String getSaveDir() {
        return getExternalFilesDir(null).getAbsolutePath() + File.separator;
    }
}
