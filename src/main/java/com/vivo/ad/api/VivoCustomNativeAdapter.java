/*
 * Loads a Vivo native express (template) ad for the mediation framework's custom native adapter.
 * loadCustomNetworkAd builds the request and starts an asynchronous load. Each onAdReady wraps the
 * delivered view in a new VivoCustomNativeAd, stores it in mNativeAd, and hands it to the load
 * listener. Later click, close and show callbacks go to whichever wrapper was stored last. Load
 * failures go straight to the load listener.
 */
package com.vivo.ad.api;

import android.app.Activity;
import android.content.Context;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.DisplayUtils;

import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Map;

public class VivoCustomNativeAdapter extends CustomNativeAdapter {

	private static final String TAG = "VivoCustomNativeAdapter";
	/**
	 * Application context given to each new VivoCustomNativeAd; set in loadCustomNetworkAd and
	 * cleared by destory.
	 */
	private Context mContext;
	private String mUnitId;
	/**
	 * Wrapper from the latest onAdReady; null before the first one, so click, close and show
	 * callbacks that arrive earlier are dropped.
	 */
	private VivoCustomNativeAd mNativeAd;

	private final UnifiedVivoNativeExpressAdListener mTemplateExpressAdListener = new UnifiedVivoNativeExpressAdListener() {

		/**
		 * 广告点击时调用
		 * @param nativeExpressView 广告View容器
		 */
		@Override
		public void onAdClick(VivoNativeExpressView nativeExpressView) {
			AdLogger.log(TAG + ">>>UnifiedVivoNativeExpressAdListener=>onAdReady()");
			if (mNativeAd != null) {
				mNativeAd.notifyAdClicked();
			}
		}


		/**
		 * 关闭广告时回调
		 * @param nativeExpressView 广告View容器
		 */
		@Override
		public void onAdClose(VivoNativeExpressView nativeExpressView) {
			AdLogger.log(TAG + ">>>UnifiedVivoNativeExpressAdListener=>onAdReady()");
			if (mNativeAd != null) {
				// The SDK close is reported to the framework as a dislike click.
				mNativeAd.notifyAdDislikeClick();
			}
		}

		/**
		 * 广告加载失败回调
		 * @param vivoAdError 错误信息
		 */
		@Override
		public void onAdFailed(VivoAdError vivoAdError) {
			AdLogger.log(TAG + ">>>UnifiedVivoNativeExpressAdListener=>onAdReady()");
			if (mLoadListener != null) {
				mLoadListener.onAdLoadError(String.valueOf(vivoAdError.getCode()), vivoAdError.getMsg());
			}
		}

		/**
		 * 广告物料加载完成的回调
		 * @param nativeExpressView 广告View容器
		 */
		@Override
		public void onAdReady(VivoNativeExpressView nativeExpressView) {
			AdLogger.log(TAG + ">>>UnifiedVivoNativeExpressAdListener=>onAdReady()");
			// A new wrapper is built on every ready callback and overwrites the previous one in
			// mNativeAd.
			mNativeAd = new VivoCustomNativeAd(mContext, nativeExpressView);
			if (mLoadListener != null) {
				mLoadListener.onAdCacheLoaded(mNativeAd);
			}
		}

		/**
		 * 广告曝光时回调
		 * @param nativeExpressView 广告View容器
		 */
		@Override
		public void onAdShow(VivoNativeExpressView nativeExpressView) {
			AdLogger.log(TAG + ">>>UnifiedVivoNativeExpressAdListener=>onAdReady()");
			if (mNativeAd != null) {
				mNativeAd.notifyAdImpression();
			}
		}
	};

	@Override
	public void destory() {
		AdLogger.log(TAG + ">>>destory()");
		if (mContext != null) {
			mContext = null;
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
	public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
		AdLogger.log(TAG + ">>>loadCustomNetworkAd()");
		AdLogger.log(TAG + ">>>serverExtra=" + serverExtra.toString());
		AdLogger.log(TAG + ">>>localExtra=" + localExtra.toString());
		if (serverExtra.containsKey("adUnitId")) {
			// The application context is kept in the field, but the Activity itself is still
			// passed to the SDK constructor below.
			mContext = context.getApplicationContext();
			mUnitId = (String) serverExtra.get("adUnitId");
			// The template width is 9/10 of the screen width in integer arithmetic, multiplied
			// before dividing: a width of 1085 gives 9765 / 10 = 976, while dividing first would
			// give 972.
			AdParams adParams = new AdParams.Builder(mUnitId)
					.setVideoPolicy(1)
					.setNativeExpressWidth(DisplayUtils.getScreenWidth(context) * 9 / 10)
					.build();
			// The SDK ad object is held only in this local variable; the adapter keeps only the
			// wrapper built from its callback. The cast requires context to be an Activity.
			UnifiedVivoNativeExpressAd nativeExpressAd = new UnifiedVivoNativeExpressAd(
					(Activity) context,
					adParams,
					mTemplateExpressAdListener);
			// 加载模版广告数据
			nativeExpressAd.loadAd();
		} else {
			if (mLoadListener != null) {
				// A missing id is reported with code "-1" and no SDK request is made.
				mLoadListener.onAdLoadError(String.valueOf(-1), "Vivo广告id为空");
			}
		}
	}

}
