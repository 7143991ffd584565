/*
 * Loads a native ad and shows it as a banner inside a container view supplied by the caller.
 * `preload` builds the `ATNative` loader and sends its load result to a `BannerLoadDelegate`. It
 * sizes the request from the container's measured size, or falls back to the screen width, then
 * requests the ad unless one is already loading. `show` takes the loaded `NativeAd` and destroys
 * the one shown before it. It inflates an ad layout and then either lets the SDK render an express
 * ad or binds the ad material into a self-render view. `preload` must run before `show`, and
 * `setContainer` must run before `preload` if the container's size should drive the request size.
 */
package cn.lanlelin.adunion.ads.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.Md5Util;
import cn.lanlelin.adunion.AdvertHttpBusiness;
import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.UnionBanner;
import cn.lanlelin.adunion.util.AdDebugLog;
import cn.lanlelin.adunion.util.AdRenderUtil;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import device.DeviceTag;

import viewsize.ViewSizeUtil;

/**
 * desc   : topon-信息流banner
 */
public class ToponFeedNativeBanner implements HDBannerAd {
    /**
     * Set by `setContainer` or by `show`. `preload` measures it, `show` replaces its children, and
     * the close button clears it.
     */
    public ViewGroup container;
    /**
     * Static, so one setting applies to every instance. Only the non-express branch of `show`
     * reads it, to pick between `bindSelfRenderView` and `bindNativeView`.
     */
    public static boolean useSelfRender;
    /**
     * Rebuilt on each `show` and passed both to the binding helper and to `nativeAd.prepare`.
     */
    public ATNativePrepareInfo prepareInfo;

    public String placementId;

    public ATNative atNative;
    public NativeAd nativeAd;

    public Double ecpm = null;
    /**
     * Computed once per instance as the MD5 of the package name, `DeviceTag.get()` and a random
     * UUID. Each instance therefore reports its load request under its own id.
     */
    public String requestId = Md5Util.md5(LibKit.getContext().getPackageName() + DeviceTag.get() + UUID.randomUUID().toString());

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Detaches both listeners so later SDK events no longer reach the delegate, then destroys the
     * last ad shown. The fields themselves keep their references.
     */
    @Override
    public void destroy() {
        if (atNative != null) {
            atNative.setAdListener(null);
            atNative.setAdSourceStatusListener(null);
        }
        if (nativeAd != null) {
            nativeAd.destory();
        }
    }

    @Override
    public void preload(final Activity activity, final String unitId, final BannerLoadDelegate delegate) {
        this.placementId = unitId;
        // A new loader is created on every `preload`. Its listener captures this call's delegate
        // and forwards only load success or failure.
        atNative = new ATNative(activity, unitId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                if (delegate != null) {
                    delegate.onLoaded();
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                AdDebugLog.log("ToponFeedNativeBanner load failed " + adError.printStackTrace());
                if (delegate != null) {
                    delegate.onFailed();
                }
            }
        });

        // The default ad height is two thirds of the screen width. For example, a width of 1080
        // gives 1080 * 2f / 3f = 720, so the request is 1080x720.
        int adViewHeight = (int) (activity.getResources().getDisplayMetrics().widthPixels * 2f / 3f);
        int adViewWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int frameLayoutHeight = ViewSizeUtil.getHeight(container);
        int frameLayoutWidth = ViewSizeUtil.getWidth(container);
        // A container with a positive measured height overrides both dimensions. A 1080x300
        // container asks for 1080x300. A container that is not yet laid out (height 0) keeps the
        // screen-based size.
        if (frameLayoutHeight > 0) {
            adViewHeight = frameLayoutHeight;
            adViewWidth = frameLayoutWidth;
            AdLogger.logDebug("frameLayout height: " + adViewHeight + ",width:" + adViewWidth);
        } else {
            AdLogger.logDebug("adViewHeight: " + adViewHeight + ",adViewWidth:" + adViewWidth);
        }

        // Passed to the SDK as local extras. Only `key_width` and `key_height` vary, carrying the
        // size chosen above; the other two entries are constants.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", adViewWidth);
        localExtra.put("key_height", adViewHeight);
        localExtra.put("tt_image_height", 0);
        localExtra.put("gdtad_height", -2);

        atNative.setLocalExtra(localExtra);

        // If the loader reports a load already in progress, this returns before `makeAdRequest`,
        // so neither a new request nor a request report is sent.
        final ATAdStatusInfo aTAdStatusInfo = atNative.checkAdStatus();
        if (aTAdStatusInfo != null && aTAdStatusInfo.isLoading()) {
            AdDebugLog.log("ToponFeedNativeBanner isLoading...");
            return;
        }
        atNative.makeAdRequest();

        // Reported only after a request was actually made, and tagged with this instance's
        // `requestId`.
        AdvertHttpBusiness.reportLeagueWithSuffix(activity, unitId, 8,
                3, null, 1, requestId, null, null);
    }

    @Override
    public void show(final Activity activity, final ViewGroup container, String unitId, final UnionBanner.Delegate delegate) {
        // Calling `show` before `preload` returns here and leaves the container untouched.
        if (this.atNative == null) {
            AdLogger.logDebug("ToponFeedNativeBanner atNative == null ");
            return;
        }

        this.container = container;
        // The child count is taken before anything is removed. The non-express branch uses it to
        // decide whether the container already holds a self-render view to reuse.
        int viewCount = this.container.getChildCount();
        // This is null when no ad is ready. In that case `show` returns with the container's
        // children unchanged, though the `container` field has already been updated.
        NativeAd nativeAd = atNative.getNativeAd();
        if(nativeAd == null){
            AdLogger.logDebug("ToponFeedNativeBanner nativeAd == null");
            return;
        }
        // The previous ad is destroyed before the new one is stored, so at most one `NativeAd` is
        // held at a time.
        if (this.nativeAd != null) {
            this.nativeAd.destory();
        }
        this.nativeAd = nativeAd;
        boolean isNativeExpress = nativeAd.isNativeExpress();

        View inflateView = LayoutInflater.from(activity).inflate(R.layout.hdtoar_item_native_ad, null);
        FrameLayout.LayoutParams layoutParams = null;

        View mPanel = inflateView.findViewById(R.id.rl_panel);
        // Express ads wrap their content height and align to the bottom. Self-rendered ads fill
        // the container.
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, isNativeExpress ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        if (isNativeExpress) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_VERTICAL;
        }

        ATNativeAdView mATNativeAdView = inflateView.findViewById(R.id.native_ad_view);

        View mSelfRenderView = null;

        // An express ad draws its own view, so the layout's self-render view is hidden rather than
        // filled.
        if (isNativeExpress) {

            mSelfRenderView = inflateView.findViewById(R.id.native_selfrender_view);

            if (mSelfRenderView != null) {
                mSelfRenderView.setVisibility(View.GONE);
            }

        } else {

            // When the container already has children, a self-render view found among them is
            // reused. It is detached from its parent first, because Android refuses to add a view
            // that already has a parent. It then replaces the ad view's inflated content.
            if (viewCount > 0) {
                mSelfRenderView = this.container.findViewById(R.id.native_selfrender_view);

                if (mSelfRenderView != null) {
                    if (mSelfRenderView.getParent() != null) {
                        ((ViewGroup) mSelfRenderView.getParent()).removeView(mSelfRenderView);
                    }
                    mATNativeAdView.removeAllViews();
                    mATNativeAdView.addView(mSelfRenderView);
                    this.container.removeAllViews();
                } else {
                    AdLogger.logDebug("自渲染广告类型 native_selfrender_view == null");
                }

            } else {
                // With an empty container, the self-render view comes from the freshly inflated
                // layout instead.
                mSelfRenderView = mATNativeAdView.findViewById(R.id.native_selfrender_view);
            }

        }

        // Every earlier child of the container is dropped here, so the inflated layout ends up as
        // its only child.
        this.container.removeAllViews();
        this.container.addView(inflateView, layoutParams);

        // These event callbacks only log; no delegate or report is triggered from them.
        this.nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                AdDebugLog.log(ToponFeedNativeBanner.this + ". onAdImpressed,atNativeAdView:" + atNativeAdView + ",atAdInfo:" + atAdInfo);
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                AdDebugLog.log(ToponFeedNativeBanner.this + ". onAdClicked,atNativeAdView:" + atNativeAdView + ",atAdInfo:" + atAdInfo);
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                AdDebugLog.log(ToponFeedNativeBanner.this + ".onAdVideoEnd,atNativeAdView:" + atNativeAdView);
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                AdDebugLog.log(ToponFeedNativeBanner.this + ".onAdVideoStart,atNativeAdView:" + atNativeAdView);
            }
        });

        // Closing clears the container passed to this `show` call, removing the ad layout.
        this.nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                AdDebugLog.log(ToponFeedNativeBanner.this + ".onAdCloseButtonClick,atNativeAdView:" + atNativeAdView + ",atAdInfo:" + atAdInfo);
                if (container != null) {
                    container.removeAllViews();
                }
            }
        });

        // Reset first so that a failure during rendering never leaves the previous call's prepare
        // info in place.
        prepareInfo = null;
        mATNativeAdView.setVisibility(View.VISIBLE);
        mPanel.setVisibility(View.VISIBLE);
        this.container.setVisibility(View.VISIBLE);
        // Any exception while building, binding or rendering hides both the panel and the
        // container. `prepare` below still runs afterwards.
        try {
            prepareInfo = new ATNativePrepareExInfo();
            AdLogger.logDebug("isNativeExpress: " + isNativeExpress);
            if (isNativeExpress) {
                // For express ads the SDK renders into the ad view with no self-render view.
                nativeAd.renderAdContainer(mATNativeAdView, null);
            } else {

                AdLogger.logDebug(String.format("inflateView: %s ,mPanel:%s ,mATNativeAdView:%s ,mSelfRenderView:%s",
                        inflateView, mPanel, mATNativeAdView, mSelfRenderView));

                // Both helpers take the ad material, the self-render view and `prepareInfo`; the
                // static flag alone decides which one runs.
                if (useSelfRender) {
                    AdRenderUtil.bindSelfRenderView(activity, nativeAd.getAdMaterial(), mSelfRenderView, prepareInfo);
                } else {
                    AdRenderUtil.bindNativeView(activity, nativeAd.getAdMaterial(), mSelfRenderView, prepareInfo);
                }
                nativeAd.renderAdContainer(mATNativeAdView, mSelfRenderView);
            }
        } catch (Exception e) {
            AdLogger.logDebug("mNativeAd.prepare e: " + e);
            mPanel.setVisibility(View.GONE);
            this.container.setVisibility(View.GONE);
        }
        // Runs whether or not the try block succeeded, with whatever `prepareInfo` the try block
        // left.
        nativeAd.prepare(mATNativeAdView, prepareInfo);
    }

}
