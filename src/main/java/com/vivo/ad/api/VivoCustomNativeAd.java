/*
 * Wraps one loaded Vivo native express view as a framework native ad of the express kind, with the
 * view itself returned as the media view. The constructor registers the object as the view's media
 * listener, so video start, end and error become framework notifications. destroy clears the
 * framework state first and then the view.
 */
package com.vivo.ad.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class VivoCustomNativeAd extends CustomNativeAd implements MediaListener {

	private Context context;
	private VivoNativeExpressView vivoAdView;

	public VivoCustomNativeAd(Context context, VivoNativeExpressView adView){
		this.context = context;
		this.vivoAdView = adView;
		// Registering here routes this view's video events to this wrapper for its whole lifetime.
		adView.setMediaListener(this);
	}

	@Override
	public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {

	}

	@Override
	public boolean isNativeExpress() {
		return true;
	}

	@Override
	public View getAdMediaView(Object... objects) {
		return vivoAdView;
	}

	@Override
	public void destroy() {
		super.destroy();
		vivoAdView.destroy();
	}

	@Override
	public void onVideoStart() {
		notifyAdVideoStart();
		// The start of video playback is also reported as an impression, right after video-start.
		notifyAdImpression();
	}

	@Override
	public void onVideoPause() {

	}

	@Override
	public void onVideoPlay() {

	}

	@Override
	public void onVideoCompletion() {
		notifyAdVideoEnd();
	}

	@Override
	public void onVideoError(VivoAdError vivoAdError) {
		// The SDK's int code is passed on as text, for example 2 becomes "2".
		notifyAdVideoVideoPlayFail(String.valueOf(vivoAdError.getCode()), vivoAdError.getMsg());
	}

	@Override
	public void onVideoCached() {

	}
}
