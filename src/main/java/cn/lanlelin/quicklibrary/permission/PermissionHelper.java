/*
 * Wraps the inherited builder so that a chain of set-prefixed calls keeps returning
 * PermissionHelper. Start it with with(activity), since the constructor is package-private.
 */
package cn.lanlelin.quicklibrary.permission;

import android.app.Activity;

/**
 * PermissionBuilder under the setter names that some callers use.
 */
public class PermissionHelper extends PermissionBuilder {

    PermissionHelper(Activity activity) {
        super(activity);
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * Overridden only to narrow the return type, so the set-prefixed methods stay reachable later
     * in a chain.
     */
    @Override
    public PermissionHelper permissions(String... permissions) {
        super.permissions(permissions);
        return this;
    }

    /**
     * Assigns the inherited field directly, while setRationale and setDelegate go through the
     * inherited builder methods.
     */
    public PermissionHelper setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PermissionHelper setRationale(String rationale) {
        rationale(rationale);
        return this;
    }

    public PermissionHelper setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionHelper setDelegate(NimPermission.Delegate delegate) {
        delegate(delegate);
        return this;
    }
}
