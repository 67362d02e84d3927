package com.branerix.lvtu.d;

import android.content.Context;

import com.branerix.lvtu.App;

public class AppConfig {

    /**
     * Recognition runs even with the switch off.
     */
    public static boolean forceEnabled = false;

    /**
     * The recognition switch: "1" unless the app's settings say otherwise.
     */
    public static String getSwitch() {
        return App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE).getString("switch", "1");
    }
}
