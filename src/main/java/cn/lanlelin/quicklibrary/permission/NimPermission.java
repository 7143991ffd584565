/*
 * Takes a request built by PermissionBuilder to one of three outcomes on its Delegate: granted,
 * denied, or denied for good. request finds which permissions are still missing. When any are, it
 * parks the builder in a static map keyed by its request code until the activity forwards the
 * system's result to onRequestPermissionsResult. Every delegate call goes through answer, so after
 * the system dialog the delegate hears nothing unless the activity forwards the result.
 */
package cn.lanlelin.quicklibrary.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. A request whose permissions are all granted answers at once; otherwise
 * the system is asked, and the activity hands the system's answer to onRequestPermissionsResult.
 */
public class NimPermission {

    /**
     * The answers of a request. onGranted, onDenied and onNeverAskAgain call doExecuteSuccess,
     * doExecuteFail and doExecuteFailAsNeverAskAgain unless overridden, so either set may be overridden.
     */
    public abstract static class Delegate {

        public void onGranted(Object target, int requestCode) {
            doExecuteSuccess(target, requestCode);
        }

        public void onDenied(Object target, int requestCode) {
            doExecuteFail(target, requestCode);
        }

        public void onNeverAskAgain(Object target, int requestCode) {
            doExecuteFailAsNeverAskAgain(target, requestCode);
        }

        public void doExecuteSuccess(Object target, int requestCode) {
        }

        public void doExecuteFail(Object target, int requestCode) {
        }

        public void doExecuteFailAsNeverAskAgain(Object target, int requestCode) {
        }
    }

    /**
     * Keyed by request code, so a second request with the same code made before the first returns
     * replaces it, and only the later builder gets the answer.
     */
    private static final SparseArray<PermissionBuilder> PENDING = new SparseArray<>();

    static void request(final PermissionBuilder request) {
        final Activity activity = request.activity;
        final List<String> missing = new ArrayList<>();
        boolean askedBefore = false;
        for (String permission : request.permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // Set if any missing permission would show a rationale, which the system reports
                // after an earlier refusal that was not "don't ask again".
                askedBefore |= activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        // With nothing missing, an empty permission list included, the delegate hears onGranted at
        // once and nothing is parked.
        if (missing.isEmpty()) {
            answer(request, true, false);
            return;
        }
        PENDING.put(request.requestCode, request);
        if (askedBefore && request.rationale != null) {
            // The user refused before: tell why the permission is needed, then ask again.
            new AlertDialog.Builder(activity).setMessage(request.rationale).setCancelable(request.cancelable)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            activity.requestPermissions(missing.toArray(new String[0]), request.requestCode))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        // Declining the rationale ends the request as a plain denial without
                        // asking the system, so the entry has to leave the map here.
                        PENDING.remove(request.requestCode);
                        answer(request, false, false);
                    })
                    .setOnCancelListener(dialog -> {
                        PENDING.remove(request.requestCode);
                        answer(request, false, false);
                    })
                    .show();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), request.requestCode);
        }
    }

    /**
     * The activity hands the system's answer to a request here, from its onRequestPermissionsResult.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionBuilder request = PENDING.get(requestCode);
        if (request == null) {
            return;
        }
        PENDING.remove(requestCode);
        // An empty result array counts as not granted but not as refused for good, so it ends in
        // onDenied, or in a new round with forceRequest.
        boolean granted = grantResults.length > 0;
        boolean neverAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A refusal after which the system gives no rationale is a refusal for good.
                neverAskAgain |= !activity.shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        // With forceRequest, a plain refusal starts the whole request again, which re-checks what
        // is missing and may show the rationale dialog. The rounds stop only when all permissions
        // are granted or one is refused for good.
        if (!granted && !neverAskAgain && request.forceRequest) {
            request(request);
            return;
        }
        answer(request, granted, neverAskAgain);
    }

    private static void answer(PermissionBuilder request, boolean granted, boolean neverAskAgain) {
        final Activity activity = request.activity;
        if (granted) {
            request.delegate.onGranted(activity, request.requestCode);
        } else if (!neverAskAgain) {
            request.delegate.onDenied(activity, request.requestCode);
        } else {
            // Falls back to the rationale when no denied message is set.
            String message = request.deniedMessage != null ? request.deniedMessage : request.rationale;
            if (message != null || request.settingsTitle != null) {
                // Only the app's settings page can grant it now.
                new AlertDialog.Builder(activity).setTitle(request.settingsTitle).setMessage(message)
                        .setCancelable(request.cancelable)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null))))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
            // Called as soon as the settings dialog is shown, not after the user answers it. It is
            // also called when both message and title are null and no dialog appears.
            request.delegate.onNeverAskAgain(activity, request.requestCode);
        }
    }
}
