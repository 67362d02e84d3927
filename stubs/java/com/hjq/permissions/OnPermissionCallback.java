// Stand-in for the permission library XXPermissions (served only by JitPack): the callback of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * The permissions granted (possibly none); all is true only when every one asked for was granted.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * The permissions denied; never is true when the system will not ask for one of them again.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
