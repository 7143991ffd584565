/*
 * Loads and shows a draw-style native ad through ATNative. The load result goes to a
 * BannerLoadDelegate and show events go to a DrawDelegate. load creates ATNative on its first call
 * and requests an ad sized to the full screen in pixels; the listener answers whichever delegate
 * the latest load stored. show takes a ready ad or reuses the kept nativeAd, inflates the item
 * layout into the container, and renders it either directly or through bindMaterial. It then
 * registers as a lifecycle observer, so activity pause, resume and destroy reach nativeAd.
 */
package cn.lanlelin.adunion.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;
import cn.lanlelin.adlibrary.util.rapid.DisplayUtils;
import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.delegate.DrawDelegate;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToponDrawAd implements DefaultLifecycleObserver {
    public static final String TAG = "ToponDrawAd";

    /**
     * Created by the first load and kept for later ones, so it keeps the adId of that first call.
     * show uses it directly, so load must have run before show.
     */
    public ATNative atNative;

    /**
     * The ad being shown, or the last one taken from atNative. onDestroy sets it to null.
     */
    public NativeAd nativeAd;

    /**
     * Set by load. show passes this field to entryAdScenario, not its own adKey parameter.
     */
    public String adKey;

    /** The delegate of the latest load, which the ATNative's listener answers. */
    private BannerLoadDelegate loadDelegate;

    /**
     * Stores the key and delegate before any request, so the listener built below reports this
     * request to this delegate.
     */
    public void load(Context context, String adId, BannerLoadDelegate delegate) {
        adKey = adId;
        loadDelegate = delegate;

        if (atNative == null) {
            atNative =
                    new ATNative(
                            context,
                            adId,
                            new ATNativeNetworkListener() {
                                @Override
                                public void onNativeAdLoaded() {
                                    // The field is read when the callback fires, so the delegate
                                    // of the newest load receives the result.
                                    if (loadDelegate != null) {
                                        loadDelegate.onLoaded();
                                    }
                                }

                                @Override
                                public void onNativeAdLoadFail(AdError adError) {
                                    if (loadDelegate != null) {
                                        loadDelegate.onFailed();
                                    }
                                }
                            });
        }

        Map<String, Object> localExtra = new HashMap<>();

        // The request size is the whole screen in pixels, for example 1080 by 2340, not dp.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        localExtra.put("key_width", width);
        localExtra.put("key_height", height);

        atNative.setLocalExtra(localExtra);

        atNative.makeAdRequest();
    }

    public void show(
            Activity activity,
            ViewGroup container,
            String adKey,
            DrawDelegate delegate) {
        ATNative.entryAdScenario(this.adKey, "");

        // A newly loaded NativeAd replaces the kept one; without one, later shows reuse the kept
        // ad.
        ATAdStatusInfo adStatusInfo = atNative.checkAdStatus();
        // If nothing is kept and nothing is ready, the delegate gets " is Not Ready" and nothing
        // is added to the container.
        if (nativeAd == null || adStatusInfo.isReady()) {
            if (!adStatusInfo.isReady()) {
                AdLogger.logDebug(TAG + " is Not Ready");
                if (delegate != null) {
                    delegate.onAdFailed(" is Not Ready");
                }

                return;
            }

            nativeAd = atNative.getNativeAd();
        }

        // Covers a ready status whose getNativeAd() still returned null.
        if (nativeAd == null) {
            AdLogger.logDebug(TAG + " nativeAd is Null");

            if (delegate != null) {
                delegate.onAdFailed(" nativeAd is Null");
            }

            return;
        }

        // Each show replaces the listener, so events go to the latest DrawDelegate. Video progress
        // is only logged.
        nativeAd.setNativeEventListener(
                new ATNativeEventListener() {
                    @Override
                    public void onAdVideoStart(ATNativeAdView view) {
                        AdLogger.logDebug(TAG + " onAdVideoStart");

                        if (delegate != null) {
                            delegate.onPlayStart();
                        }
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView view) {
                        AdLogger.logDebug(TAG + " onAdVideoEnd");

                        if (delegate != null) {
                            delegate.onPlayEnd();
                        }
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView view, int progress) {
                        AdLogger.logDebug(TAG + " onAdVideoProgress = " + progress);
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                        AdLogger.logDebug(TAG + " onAdClicked:\n" + entity.toString());

                        if (delegate != null) {
                            delegate.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        AdLogger.logDebug(TAG + " onAdImpressed:\n" + entity.toString());

                        if (delegate != null) {
                            delegate.onPresent();
                        }
                    }
                });

        LayoutInflater inflater = LayoutInflater.from(activity);
        View root = inflater.inflate(R.layout.hdtoar_native_draw_ad_item, null);

        container.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The inflated item holds both the ATNativeView that hosts the ad and the self-render view
        // that bindMaterial fills.
        ATNativeView atNativeAdView = root.findViewById(R.id.native_draw_ad_view);
        View selfRenderView = root.findViewById(R.id.native_draw_selfrender_view);
        // Clearing the host first leaves only the view rendered below inside it.
        atNativeAdView.removeAllViews();

        // Any exception while rendering, binding or preparing is reported to the delegate as a
        // failure. In that case the lifecycle observer is not added.
        try {
            ATNativePrepareInfo nativePrepareInfo = null;
            AdLogger.logDebug(TAG + " native ad start to render ad------------- ");
            // Express ads draw their own content, so the host wraps to it. Self-render ads fill
            // the host and are built from the material into selfRenderView.
            if (nativeAd.isNativeExpress()) {
                // 广告对象加载完成未曝光之前设置广告span布局params
                atNativeAdView.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                // No self-render view is passed, and nativePrepareInfo stays null when prepare()
                // is called.
                nativeAd.renderAdContainer(atNativeAdView, null);
            } else {
                // 广告对象加载完成未曝光之前设置广告span布局params
                atNativeAdView.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
                // 自渲染广告
                ATNativeMaterial nativeMaterial = nativeAd.getAdMaterial();
                // 准备点击View,必须将需要点击的view加入其中
                nativePrepareInfo = new ATNativePrepareInfo();
                // Bind Material and get prepareInfo set to nativeAd Developer.
                bindMaterial(activity, nativeMaterial, selfRenderView, nativePrepareInfo);
                nativeAd.renderAdContainer(atNativeAdView, selfRenderView);
            }

            nativeAd.setDislikeCallbackListener(
                    new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                            AdLogger.logDebug(TAG + " onAdCloseButtonClick");

                            // The close button clears the whole container the item was added to.
                            container.removeAllViews();
                        }
                    });
            // 数据准备
            nativeAd.prepare(atNativeAdView, nativePrepareInfo);

            // Only a ComponentActivity exposes a Lifecycle here. For any other activity the
            // lifecycle callbacks never run, and pause() and resume() are the only way to reach
            // the video.
            if (activity instanceof ComponentActivity) {
                // 监听activity生命周期
                ((ComponentActivity) activity).getLifecycle().addObserver(this);
            }
        } catch (Exception e) {
            e.printStackTrace();

            AdLogger.logDebug(TAG + " Exception: " + e);

            if (delegate != null) {
                delegate.onAdFailed(" Exception: " + e);
            }
        }
    }

    /**
     * Manual counterpart of the lifecycle callbacks. It does nothing before a show has set
     * nativeAd or after onDestroy has cleared it.
     */
    public void pause() {
        if (nativeAd == null) {
            return;
        }

        nativeAd.pauseVideo();
    }

    public void resume() {
        if (nativeAd == null) {
            return;
        }

        nativeAd.resumeVideo();
    }

    /**
     * Fills the self-render view from the material. It also records in nativePrepareInfo the click
     * views, the main image view and the choice-view placement that prepare() then uses.
     */
    public final void bindMaterial(
            Activity activity,
            ATNativeMaterial nativeMaterial,
            View root,
            ATNativePrepareInfo nativePrepareInfo) {
        FrameLayout videoContainer = root.findViewById(R.id.native_draw_main_image_area);

        ATNativeImageView iconContainer = root.findViewById(R.id.icon_view);
        TextView titleTv = root.findViewById(R.id.tv_title);
        TextView descTv = root.findViewById(R.id.tv_desc);
        Button callToActionButton = root.findViewById(R.id.button_creative);

        // 1. 先移除Banner上所有曾经添加的子view
        videoContainer.removeAllViews();

        // 2. 创建点击view集合
        List<View> clickViews = new ArrayList<>();

        // 3. 加载视频view并进行相关操作
        View videoView = nativeMaterial.getAdMediaView(videoContainer); // 视频view

        // 4. icon文本图标icon view
        if (!TextUtils.isEmpty(nativeMaterial.getIconImageUrl())) {
            iconContainer.setImage(nativeMaterial.getIconImageUrl()); // 加载网络图片
        } else {
            iconContainer.setImageBitmap(null);
        }

        // 5. 标题
        if (!TextUtils.isEmpty(nativeMaterial.getTitle())) {
            titleTv.setText(nativeMaterial.getTitle());
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // 6. 描述文本
        if (!TextUtils.isEmpty(nativeMaterial.getDescriptionText())) {
            descTv.setText(nativeMaterial.getDescriptionText());
            descTv.setVisibility(View.VISIBLE);
        } else {
            descTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nativeMaterial.getCallToActionText())) {
            callToActionButton.setText(nativeMaterial.getCallToActionText());
            callToActionButton.setVisibility(View.VISIBLE);
        } else {
            callToActionButton.setVisibility(View.GONE);
        }
        // 7. clickViews是可以点击的view集合，不用点击的view不要加入此集合
        clickViews.add(titleTv);
        // Title, description and button are added to the click list even when set to GONE above.
        clickViews.add(descTv);
        clickViews.add(callToActionButton);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A media view wins. Without one, a main image URL falls back to an ATNativeImageView, and
        // with neither the area is hidden.
        if (videoView != null) {
            // A view may have only one parent, and addView throws if it already has one, so the
            // media view is detached first.
            if (videoView.getParent() != null) {
                ((ViewGroup) (videoView.getParent())).removeView(videoView);
            }

            layoutParams.gravity = Gravity.CENTER;
            videoView.setLayoutParams(layoutParams);
            videoContainer.addView(videoView, layoutParams);
        } else if (TextUtils.isEmpty(nativeMaterial.getMainImageUrl())) {
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.GONE);
        } else { // 如果存在大图，则将大图view添加至广告本身的view类
            ATNativeImageView imageView = new ATNativeImageView(activity);

            imageView.setImage(nativeMaterial.getMainImageUrl());
            nativePrepareInfo.setMainImageView(imageView);
            videoContainer.addView(imageView, layoutParams);

            videoContainer.setVisibility(View.VISIBLE);
        }

        // 8. 将广告中主要内容布局加入到准备点击View中
        nativePrepareInfo.setClickViewList(clickViews);

        // The extra creative click list is set empty, so self-render ads get no click area beyond
        // clickViews.
        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            // 自渲染中，如果想要增加点击区域，请开发自声明clickView加入creativeClickView到ATNativePrepareInfoExp。
            List<View> creativeClickViewList = new ArrayList<>();
            ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(creativeClickViewList);
        }

        // 9. DislikeView, 可以自定义位置大小
        int widthPx = DisplayUtils.dpToPx(activity, 30);
        // The choice view is 30 dp wide, anchored bottom-right with a 7 dp bottom margin and a 12
        // dp right margin, each converted to pixels by DisplayUtils.dpToPx.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPx, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.bottomMargin = DisplayUtils.dpToPx(activity, 7);
        params.rightMargin = DisplayUtils.dpToPx(activity, 12);
        nativePrepareInfo.setChoiceViewLayoutParams(params);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    /**
     * Forwards the activity's resume to the ad; nothing happens when no ad is held.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (nativeAd == null) {
            return;
        }

        nativeAd.onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (nativeAd == null) {
            return;
        }

        nativeAd.onPause();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The observer is removed first so no further callbacks arrive. nativeAd is destroyed and
        // released, so a later show takes a newly loaded ad.
        owner.getLifecycle().removeObserver(this);

        if (nativeAd == null) {
            return;
        }

        // After this, pause(), resume() and the remaining callbacks do nothing until show takes a
        // new ad.
        nativeAd.destory();
        nativeAd = null;
    }
}
