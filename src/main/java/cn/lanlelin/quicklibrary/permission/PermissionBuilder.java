/*
 * Collects a request's activity, code, permissions, dialog texts and delegate through chained
 * setters. request() passes the builder itself to NimPermission, which reads these package-private
 * fields directly.
 */
package cn.lanlelin.quicklibrary.permission;

import android.app.Activity;

/**
 * Builds a permission request for an activity and hands it to NimPermission.
 */
public class PermissionBuilder {

    final Activity activity;

    int requestCode;

    /**
     * Left empty, the request finds nothing missing and answers onGranted at once.
     */
    String[] permissions = new String[0];

    boolean forceRequest;

    /**
     * Applies to both the rationale and the settings dialogs; backing out of the rationale dialog
     * counts as a denial.
     */
    boolean cancelable = true;

    String rationale;

    String deniedMessage;

    String settingsTitle;

    /**
     * Overrides nothing, so every answer reaches the empty doExecute methods and is dropped unless
     * a delegate is set.
     */
    NimPermission.Delegate delegate = new NimPermission.Delegate() {
    };

    PermissionBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PermissionBuilder with(Activity activity) {
        return new PermissionBuilder(activity);
    }

    public PermissionBuilder requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionBuilder permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks again after a refusal, until the permission is granted or refused for good.
     */
    public PermissionBuilder forceRequest(boolean forceRequest) {
        this.forceRequest = forceRequest;
        return this;
    }

    public PermissionBuilder rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionBuilder settingsTitle(String settingsTitle) {
        this.settingsTitle = settingsTitle;
        return this;
    }

    public PermissionBuilder delegate(NimPermission.Delegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public void request() {
        NimPermission.request(this);
    }
}
