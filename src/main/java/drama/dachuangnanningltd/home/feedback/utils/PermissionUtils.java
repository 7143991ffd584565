/*
 * Requests the two external-storage permissions through the PermissionBuilder chain and reports
 * success through a single-method callback. Above SDK level Q the callback fires at once and
 * nothing is requested. Otherwise the delegate below receives the outcome. Only a matching success
 * reaches the listener, while the never-ask-again and failure outcomes are just logged and never
 * reported to the caller.
 */
package drama.dachuangnanningltd.home.feedback.utils;

import android.app.Activity;
import android.os.Build;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.quicklibrary.permission.NimPermission;
import cn.lanlelin.quicklibrary.permission.PermissionBuilder;

import drama.dachuangnanningltd.home.R;

import cn.lanlelin.quicklibrary.util.rapid.LogUtil;

public class PermissionUtils {

  public static void checkStoragePermission(
      Activity activity, final int requestCode, OnPermissionChangeCallback listener) {
    // Android Q 以上无需申请存储权限
    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
      if (listener != null) listener.onGranted();
      return;
    }

    PermissionBuilder.with(activity)
        .requestCode(requestCode)
        .permissions(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE")
        .forceRequest(false)
        .rationale(LibKit.getString(R.string.permission_storage_define))
        .settingsTitle(LibKit.getString(R.string.permission_set_storage_title))
        .delegate(
            new NimPermission.Delegate() {
              /** 被拒绝且不再询问 */
              @Override
              public void doExecuteFailAsNeverAskAgain(Object activity, int requestCode) {
                LogUtil.log("permissionCheck doExecuteFailAsNeverAskAgain");
              }

              /**
               * 执行成功
               *
               * @param callRequestCode 授权请求执行时的请求码
               */
              @Override
              public void doExecuteSuccess(Object activity, int callRequestCode) {
                LogUtil.log("permissionCheck doExecuteSuccess");
                // 授权通过
                if (listener != null && requestCode == callRequestCode) {
                  listener.onGranted();
                }
              }

              /** 执行失败 */
              @Override
              public void doExecuteFail(Object activity, int requestCode) {
                LogUtil.log("permissionCheck doExecuteFail");
              }
            })
        .request();
  }

  public interface OnPermissionChangeCallback {
    void onGranted();
  }
}
