/*
 * Shows an interstitial ad, or skips it. When the auto-load switch is off, the listener gets a
 * success carrying the key and nothing is shown. Otherwise InterstitialProxy shows the ad and the
 * returned ad is kept in interactionAd so destroyAd can release it later.
 */
package cn.lanlelin.adunion;

import android.app.Activity;

import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adunion.ads.interaction.HDInteractionAd;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdDebugLog;

import proxy.InterstitialProxy;

/**
 * 插屏
 */
public class FenvinorInterstitialAd {


  public interface LoadDelegate{
      void onLoadSuccess();
      void onLoadFailed();
  }

  public HDInteractionAd interactionAd;

  /**
   * 释放广告资源
   */
  public void destroyAd(){
    if(this.interactionAd != null){
      this.interactionAd.destroy();
    }
  }

  /**
   * 展示广告回调
   */
  public void onAdShown() {

  }

  /**
   * 关闭广告回调
   */
  public void onAdClosed() {

  }

  /**
   * 显示广告
   */
  public void showInterstitial(Activity activity, String adKey, ResponseInterface listener) {
    // This flag is written by AdvertHttpBusiness.fetchChannelInfo unless a policy override is
    // active.
    if(!AdConfig.autoLoadSplash){
      if(listener != null){
        listener.onSuccessResponse(adKey);
      }
      return;
    }
    try {
      interactionAd = InterstitialProxy.getInstance().show(activity, adKey, listener);
    } catch (Exception e){
      AdLogger.log("FenvinorInterstitialAd Exception " + e);
      AdDebugLog.record(e.toString());
      if(listener != null){
        listener.onErrorResponse(new ResponseBean(-1, e.toString()));
      }
    }

  }

}
