/*
 * Asks for the given permissions through XXPermissions and runs the callback when all of them are
 * granted.
 */
package com.branerix.lvtu.util;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionHelper {

    public interface PermissionCallback {
        /**
         * Called when every permission asked for is granted.
         */
        void onGranted();
    }

    public static void request(Activity activity, PermissionCallback callback, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // With a partial grant, all is false and nothing runs; this helper also does
                // nothing on denial, since it overrides only onGranted.
                if (all) {
                    callback.onGranted();
                }
            }
        });
    }
}
