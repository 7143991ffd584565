/*
 * Connects the Vivo unified interstitial video ad to the mediation framework's custom interstitial
 * adapter. loadCustomNetworkAd creates the SDK ad with mInterstitialAdListener, attaches
 * mMediaListener, and starts a video load. The load finishes in two phases: onAdReady sets
 * isVivoAdReady and reports data loaded, and onVideoCached later reports cache loaded. isAdReady
 * and show both need the ad object and the ready flag. Show, click, close and video events go to
 * mImpressListener.
 */
package com.vivo.ad.api;

import android.app.Activity;
import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.core.api.BaseAd;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.Map;

public class VivoCustomInterstitialAdapter extends CustomInterstitialAdapter {

	private static final String TAG = "VivoCustomInterstitialAdapter";

	private UnifiedVivoInterstitialAd mVivoInterstitialAd;
	/**
	 * Set true only in onAdReady and reset to false at the start of each load, so readiness from
	 * an earlier ad does not carry over to a new SDK object.
	 */
	private boolean isVivoAdReady;
	private String mUnitId;

	private final UnifiedVivoInterstitialAdListener mInterstitialAdListener = new UnifiedVivoInterstitialAdListener() {
		@Override
		public void onAdClick() {
			AdLogger.log(TAG + ">>>UnifiedVivoInterstitialAdListener=>onAdClick()");
			if (mImpressListener != null) {
				mImpressListener.onInterstitialAdClicked();
			}
		}

		@Override
		public void onAdClose() {
			AdLogger.log(TAG + ">>>UnifiedVivoInterstitialAdListener=>onAdClose()");
			if (mImpressListener != null) {
				mImpressListener.onInterstitialAdClose();
			}
		}

		@Override
		public void onAdFailed(VivoAdError vivoAdError) {
			AdLogger.log(TAG + ">>>UnifiedVivoInterstitialAdListener=>onAdFailed()>>>code=" + vivoAdError.getCode() + ", msg=" + vivoAdError.getMsg());
			if (mLoadListener != null) {
				mLoadListener.onAdLoadError(String.valueOf(vivoAdError.getCode()), vivoAdError.getMsg());
			}
		}

		@Override
		public void onAdReady() {
			AdLogger.log(TAG + ">>>UnifiedVivoInterstitialAdListener=>onAdReady()");
			isVivoAdReady = true;
			if (mLoadListener != null) {
				mLoadListener.onAdDataLoaded();
			}
		}

		@Override
		public void onAdShow() {
			AdLogger.log(TAG + ">>>UnifiedVivoInterstitialAdListener=>onAdShow");
			if (mImpressListener != null) {
				mImpressListener.onInterstitialAdShow();
			}
		}
	};

	/**
	 * Attached to each new SDK ad in loadCustomNetworkAd; its onVideoCached completes the
	 * framework load, while pause and play are only logged.
	 */
	private final MediaListener mMediaListener = new MediaListener() {

		@Override
		public void onVideoCached() {
			AdLogger.log(TAG + ">>>MediaListener=>onVideoCached()");
			if (mLoadListener != null) {
				// Cache-loaded is sent from here rather than from onAdReady, so the framework
				// hears of it only after the video is cached.
				mLoadListener.onAdCacheLoaded(new BaseAd[0]);
			}
		}

		@Override
		public void onVideoCompletion() {
			AdLogger.log(TAG + ">>>MediaListener=>onVideoCompletion()");
			if (mImpressListener != null) {
				mImpressListener.onInterstitialAdVideoEnd();
			}
		}

		@Override
		public void onVideoError(VivoAdError vivoAdError) {
			AdLogger.log(TAG + ">>>MediaListener=>onVideoError()>>>code=" + vivoAdError.getCode() + ", msg=" + vivoAdError.getMsg());
			if (mImpressListener != null) {
				mImpressListener.onInterstitialAdVideoError(String.valueOf(vivoAdError.getCode()), vivoAdError.getMsg());
			}
		}

		@Override
		public void onVideoPause() {
			AdLogger.log(TAG + ">>>MediaListener=>onVideoPause");
		}

		@Override
		public void onVideoPlay() {
			AdLogger.log(TAG + ">>>MediaListener=>onVideoPlay()");
		}

		@Override
		public void onVideoStart() {
			AdLogger.log(TAG + ">>>MediaListener=>onVideoStart()");
			if (mImpressListener != null) {
				mImpressListener.onInterstitialAdVideoStart();
			}
		}
	};

	/**
	 * Clearing the reference makes isAdReady false and turns show into a no-op, even if
	 * isVivoAdReady is still true.
	 */
	public void destory() {
		AdLogger.log(TAG + ">>>destory()");
		if (mVivoInterstitialAd != null) {
			mVivoInterstitialAd = null;
		}
	}

	@Override
	public String getNetworkName() {
		return VivoPlatformConstant.NETWORK_NAME;
	}

	@Override
	public String getNetworkPlacementId() {
		return mUnitId;
	}

	@Override
	public String getNetworkSDKVersion() {
		return VivoPlatformConstant.SDK_VERSION;
	}

	@Override
	public boolean isAdReady() {
		// Both conditions are needed: after destory the flag can still be true, but the null
		// reference makes this false.
		return mVivoInterstitialAd != null && isVivoAdReady;
	}

	@Override
	public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
		AdLogger.log(TAG + ">>>loadCustomNetworkAd()");
		AdLogger.log(TAG + ">>>serverExtra=" + serverExtra.toString());
		AdLogger.log(TAG + ">>>localExtra=" + localExtra.toString());
		if (serverExtra.containsKey("adUnitId")) {
			mUnitId = (String) serverExtra.get("adUnitId");
			AdParams adParams = new AdParams.Builder(mUnitId)
					.build();
			// Cleared before the new object is created, so isAdReady stays false until this load's
			// onAdReady arrives.
			isVivoAdReady = false;
			mVivoInterstitialAd = new UnifiedVivoInterstitialAd(
					(Activity) context,
					adParams,
					mInterstitialAdListener);
			// The media listener is attached before loadVideoAd, so the cache and video callbacks
			// for this load reach mMediaListener.
			mVivoInterstitialAd.setMediaListener(mMediaListener);
			// 加载视频广告数据
			mVivoInterstitialAd.loadVideoAd();
		} else {
			if (mLoadListener != null) {
				// A missing id is reported with code "-1", no SDK object is created, and the
				// previous ad reference is kept.
				mLoadListener.onAdLoadError(String.valueOf(-1), "Vivo广告id为空");
			}
		}


	}

	@Override
	public void show(Activity activity) {
		AdLogger.log(TAG + ">>>show()");
		// When the ad is not ready this returns silently and sends no callback to the framework.
		if (mVivoInterstitialAd != null && isVivoAdReady) {
			// 加载广告数据后，调用show方法显示广告视频
			mVivoInterstitialAd.showVideoAd(activity);
		}


	}

}
