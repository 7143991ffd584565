/*
 * Connects the Vivo unified banner SDK to the mediation framework's custom banner adapter.
 * loadCustomNetworkAd reads the ad unit id from serverExtra, replaces any earlier SDK banner
 * object, and starts an asynchronous load. The shared listener then stores the returned view and
 * forwards the ready, failure, show, click and close events to the framework's load and impression
 * listeners. getBannerView returns null until a load has reached onAdReady, and destory releases
 * the current SDK object.
 */
package com.vivo.ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.BaseAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Map;

public class VivoCustomBannerAdapter extends CustomBannerAdapter {

	private static final String TAG = "VivoCustomBannerAdapter";
	/**
	 * Set only by onAdReady, so it stays null before the first successful load and keeps the last
	 * delivered view afterwards.
	 */
	private View mAdView;
	/**
	 * SDK banner from the most recent load; replaced on each load and released by destory.
	 */
	private UnifiedVivoBannerAd mVivoBannerAd;
	private String mUnitId;

	/**
	 * One listener instance serves every load, so callbacks from any SDK banner update the same
	 * adapter fields; each framework listener is null-checked because it may not be attached yet.
	 */
	private final UnifiedVivoBannerAdListener mBannerAdList = new UnifiedVivoBannerAdListener() {
		@Override
		public void onAdClick() {
			AdLogger.log(TAG + ">>>" + "UnifiedVivoBannerAdListener=>onAdClick()");
			if (mImpressionEventListener != null) {
				mImpressionEventListener.onBannerAdClicked();
			}
		}

		@Override
		public void onAdClose() {
			AdLogger.log(TAG + ">>>" + "UnifiedVivoBannerAdListener=>onAdClose()");
			if (mImpressionEventListener != null) {
				mImpressionEventListener.onBannerAdClose();
			}
		}

		@Override
		public void onAdFailed(VivoAdError vivoAdError) {
			AdLogger.log(TAG + ">>>UnifiedVivoBannerAdListener=>onAdFailed()>>>code=" + vivoAdError.getCode() + ", msg=" + vivoAdError.getMsg());
			if (mLoadListener != null) {
				// The SDK's int code is passed on as text, so code 2 is reported as "2".
				mLoadListener.onAdLoadError(String.valueOf(vivoAdError.getCode()), vivoAdError.getMsg());
			}
		}

		@Override
		public void onAdReady(View adView) {
			AdLogger.log(TAG + ">>>UnifiedVivoBannerAdListener=>onAdReady()>>>view=" + adView);
			mAdView = adView;
			if (mLoadListener != null) {
				// Data-loaded is reported first and then cache-loaded with an empty BaseAd array,
				// because the framework gets the banner through getBannerView rather than through
				// ad objects.
				mLoadListener.onAdDataLoaded();
				mLoadListener.onAdCacheLoaded(new BaseAd[0]);
			}
		}

		@Override
		public void onAdShow() {
			AdLogger.log(TAG + ">>>UnifiedVivoBannerAdListener=>onAdShow()");
			if (mImpressionEventListener != null) {
				mImpressionEventListener.onBannerAdShow();
			}
		}
	};

	@Override
	public void destory() {
		AdLogger.log(TAG + ">>>destory");
		// The null check covers destory before any load and after a load that stopped on a missing
		// adUnitId.
		if (mVivoBannerAd != null) {
			mVivoBannerAd.destroy();
		}
	}

	@Override
	public View getBannerView() {
		AdLogger.log(TAG + ">>>getBannerView");
		return mAdView;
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
	public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra,
									Map<String, Object> localExtra) {

		AdLogger.log(TAG + ">>>loadCustomNetworkAd()");
		AdLogger.log(TAG + ">>>serverExtra=" + serverExtra.toString());
		AdLogger.log(TAG + ">>>localExtra=" + localExtra.toString());
		// Only the key's presence is checked; a null value reaches the builder, and a non-String
		// value throws ClassCastException on the cast.
		if (serverExtra.containsKey("adUnitId")) {
			mUnitId = (String) serverExtra.get("adUnitId");
			AdParams adParams = new AdParams.Builder(mUnitId)
					.setRefreshIntervalSeconds(30)
					.build();
			// 释放之前的广告对象后重新创建
			if (mVivoBannerAd != null) {
				mVivoBannerAd.destroy();
			}
			// The cast requires context to be an Activity; any other Context throws before loadAd
			// runs.
			mVivoBannerAd = new UnifiedVivoBannerAd((Activity) context, adParams, mBannerAdList);
			// 加载广告数据
			mVivoBannerAd.loadAd();
		} else {
			if (mLoadListener != null) {
				// A missing id is reported with code "-1" and no SDK call is made.
				mLoadListener.onAdLoadError(String.valueOf(-1), "Vivo广告id为空");
			}
		}

	}

}
