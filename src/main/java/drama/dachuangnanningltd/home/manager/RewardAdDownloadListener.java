/*
 * Callback contract for a download tied to a rewarded ad: start, progress, pause, finish, failure
 * and installation, each passing the file and app name and, except installation, byte counts.
 */
package drama.dachuangnanningltd.home.manager;

public interface RewardAdDownloadListener {

  /** 开始下载 */
  void onDownloadStart(long totalBytes, long currentBytes, String fileName, String appName);

  /** 下载进度 */
  void onDownloadUpdate(long totalBytes, long currentBytes, String fileName, String appName);

  /** 暂停 */
  void onDownloadPause(long totalBytes, long currentBytes, String fileName, String appName);

  /** 完成 */
  void onDownloadFinish(long totalBytes, String fileName, String appName);

  /** 失败 */
  void onDownloadFail(long totalBytes, long currentBytes, String fileName, String appName);

  /** 安装 */
  void onInstalled(String fileName, String appName);
}
