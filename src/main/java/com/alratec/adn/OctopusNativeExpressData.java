/*
 * Wraps a loaded NativeAd and its NativeAdResponse as a WMNativeAdData that reports itself as a
 * template ad, so the mediation layer can read its assets and place its view. Most getters read
 * straight from the response, log the call and return null or 0 when there is no response. Events
 * from the response (click, exposure, close, render failure) are forwarded to the
 * WMCustomNativeAdapter and, once setInteractionListener has run, also to the host's interaction
 * listener; close goes to the dislike callback. After destroy clears the adapter, these callbacks
 * stop reporting to either the adapter or the host listener.
 */
package com.alratec.adn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.alratec.ad.NativeAd;
import com.alratec.ad.NativeAdResponse;
import com.alratec.ad.internal.nativead.NativeAdEventListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 支持模板渲染的自渲染广告
 */
public class OctopusNativeExpressData extends WMNativeAdData {
    /**
     * Set in connectAdToView; the weak reference holds the activity without keeping it alive.
     */
    private WeakReference<Activity> activityWeakReference;

    private NativeAd mNativeAd;
    private NativeAdResponse mResponse;
    private Context mContext;

    private WMCustomNativeAdapter adAdapter;
    /**
     * Same object as this; kept in a field so the anonymous listeners below can pass this wrapper
     * to the adapter and the host listener.
     */
    private OctopusNativeExpressData nativeAdData = this;
    /**
     * Set only through setDislikeInteractionCallback; the close callback registered in
     * setInteractionListener reports to it.
     */
    private DislikeInteractionCallback dislikeInteractionCallback;


    /**
     * Only stores references. Nothing is registered on the response here, so no event reaches the
     * adapter until bindViewForInteraction or setInteractionListener attaches a listener.
     */
    public OctopusNativeExpressData(Context context, NativeAd nativeAd, NativeAdResponse response, WMCustomNativeAdapter adapter) {
        mContext = context;
        mNativeAd = nativeAd;
        mResponse = response;

        adAdapter = adapter;
    }

    /*
        返回原生广告素材的图片url集合
     */
    @Override
    public List<String> getImageUrlList() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getImageUrlList");
        if (mResponse != null) {
            // Returns the response's list as is, which may itself be null.
            return mResponse.getImageUrls();
        }
        return null;
    }

    /*
        返回原生广告素材的Bitmap集合
     */
    @Override
    public List<WMImage> getImageList() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getImageList");
        // Always null, so image data is only available as URLs from getImageUrlList.
        return null;
    }

    /*
        返回原生广告 订阅者识别图标 url
     */
    @Override
    public String getIconUrl() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getIconUrl");
        if (mResponse != null) {
            return mResponse.getIconUrl();
        }
        return null;
    }

    /*
        返回此次广告类型
        2 图文
        4 视频
        0 其他
     */
    @Override
    public int getAdPatternType() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getAdPatternType");
        // Maps the response material type to the codes in the comment above. Material 2 becomes 4
        // (video), material 1 becomes 2 (image and text), and any other value or a missing
        // response stays 0. connectAdToView passes this value to the renderer's createView.
        int type = 0;
        if (mResponse != null) {
            if (mResponse.getMaterialType() == 2) {
                type = 4;
            } else if (mResponse.getMaterialType() == 1) {
                type = 2;
            }
        }
        return type;
    }

    /*
        返回原生广告 声明 图标 bitmap
     */
    @Override
    public Bitmap getAdLogo() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getAdLogo");
        if (mResponse != null) {
            return mResponse.getLogo(mContext);
        }
        return null;
    }

    /*
        返回原生广告描述内容
     */
    @Override
    public String getDesc() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getDesc");
        if (mResponse != null) {
            return mResponse.getDescription();
        }
        return null;
    }

    /*
        返回原生广告 中心 CTA 按钮(引导下载)的文本内容
     */
    @Override
    public String getCTAText() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getCTAText");
        if (mResponse != null) {
            return mResponse.getButtonText();
        }
        return null;
    }

    /*
        返回原生广告 标题
     */
    @Override
    public String getTitle() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getTitle");
        if (mResponse != null) {
            return mResponse.getTitle();
        }
        return null;
    }

    /*
        返回广告 action 类型
     */
    @Override
    public int getInteractionType() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getInteractionType");
        if (mResponse != null) {
            // Any response interaction type other than 2 becomes 2, type 2 becomes 1, and with no
            // response the result is 0.
            if (mResponse.getInteractionType() != 2) {
                return 2;
            } else {
                return 1;
            }
        }
        return 0;
    }

    /*
        模板广告 视图
     */
    @Override
    public View getExpressAdView() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getExpressAdView");
        if (mResponse != null) {
            // The response builds the template view itself, which matches isExpressAd returning
            // true.
            return mResponse.getNativeView();
        }
        return null;
    }

    /*
        返回广告来源 networkId
     */
    @Override
    public int getNetworkId() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->getNetworkId");
        if (adAdapter != null) {
            // After destroy has cleared the adapter, this returns 0.
            return adAdapter.getChannelId();
        }
        return 0;
    }

    // 是否为 Draw 类型原生广告
    @Override
    public boolean isNativeDrawAd() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->isNativeDrawAd");
        return false;
    }

    // 是否为模板广告
    @Override
    public boolean isExpressAd() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->isExpressAd");
        return true;
    }

    @Override
    public void bindViewForInteraction(Context context, View natureView, List<View> clickableViewList, List<View> creationViewList, View dislikeView) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->bindViewForInteraction");
        if (mResponse != null) {
            // natureView is cast to ViewGroup, so a view that is not a ViewGroup throws
            // ClassCastException; the context and the clickable, creation and dislike views are
            // not used. This listener reports only to the adapter, not to the host listener set
            // through setInteractionListener.
            mResponse.bindView((ViewGroup) natureView, new NativeAdEventListener() {
                @Override
                public void onAdClick() {
                    // 广告点击回调
                    if (adAdapter != null) {
                        adAdapter.callNativeAdClick(nativeAdData);
                    }
                }

                @Override
                public void onADExposed() {
                    // 原生广告生命周期回调曝光上报后
                    if (adAdapter != null) {
                        adAdapter.callNativeAdShow(nativeAdData);
                    }
                }

                // Unlike the listener in setInteractionListener, close is not passed to the
                // dislike callback here.
                @Override
                public void onAdClose() {
                    // 广告关闭回调
                }

                @Override
                public void onAdRenderFailed(int errorCode) {
                    // 广告渲染失败回调
                    if (adAdapter != null) {
                        // The SDK's error code is passed through unchanged inside the
                        // WMAdapterError.
                        adAdapter.callNativeAdShowError(nativeAdData, new WMAdapterError(errorCode, "bindViewForInteraction->onAdRenderFailed->章鱼原生模板广告渲染失败"));
                    }
                }
            });
        }
    }

    /*
        自渲染广告 调用
     */
    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->connectAdToView");
        activityWeakReference = new WeakReference<>(activity);
        if (wmNativeAdRender != null) {
            // 将标题，描述文字，action行为按钮设置给外部渲染
            View adView = wmNativeAdRender.createView(activity, getAdPatternType());
            wmNativeAdRender.renderAdView(adView, nativeAdData);
            if (wmNativeAdContainer != null) {
                // 将handler中创建好的view，添加在container中
                wmNativeAdContainer.removeAllViews();
                wmNativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void destroy() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->destroy");
        // Only acts while mNativeAd is set, so a second call does nothing. Clearing adAdapter
        // makes later SDK callbacks skip every adapter and host-listener report. mResponse is
        // kept, so the getters still answer.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
            adAdapter = null;
        }
    }

    @Override
    public void render() {
        // Only logs; the template view comes from getExpressAdView.
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->render");
    }


    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int imgSize) {
        // Only logs; no image is bound.
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->bindImageViews");
    }

    /**
     * 绑定视频布局
     * @param context
     * @param adContainerView 视频绑定区域
     */
    @Override
    public void bindMediaView(Context context, ViewGroup adContainerView) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->bindMediaView");
        // A video view is added when the response says it is video or its material type is 2, the
        // case getAdPatternType reports as 4. If getVideoView returns null, the container is left
        // untouched; otherwise it is painted black and the view fills it, centred.
        if ((mResponse.isVideo() || mResponse.getMaterialType() == 2)) {
            View videoView = mResponse.getVideoView(context);
            if (videoView != null) {
                adContainerView.setBackgroundColor(Color.BLACK);
                adContainerView.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }

        }
    }

    /**
     * 广告生命周期回调接口
     * @param listener
     */
    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->setInteractionListener");
        // A null listener keeps the one set before.
        if (listener != null) {
            nativeAdListener = listener;
        }

        if (mResponse != null) {
            // 设置广告交互监听器
            mResponse.setNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onAdClick() {
                    // 广告点击回调
                    if (nativeAdListener != null && adAdapter != null) {
                        nativeAdListener.onADClicked(adAdapter.getAdInFo(nativeAdData));
                    }
                    if (adAdapter != null) {
                        adAdapter.callNativeAdClick(nativeAdData);
                    }

                }

                @Override
                public void onADExposed() {
                    // 原生广告生命周期回调曝光上报后
                    if (nativeAdListener != null && adAdapter != null) {
                        nativeAdListener.onADExposed(adAdapter.getAdInFo(nativeAdData));
                    }
                    if (adAdapter != null) {
                        adAdapter.callNativeAdShow(nativeAdData);
                    }

                }

                @Override
                public void onAdClose() {
                    // 广告关闭回调
                    if (dislikeInteractionCallback != null) {
                        // A close is reported to the dislike callback as a selection at index 0
                        // with the text "close" and true.
                        dislikeInteractionCallback.onSelected(0, "close", true);
                    }
                }

                @Override
                public void onAdRenderFailed(int errorCode) {
                    // 广告渲染失败回调
                    if (nativeAdListener != null && adAdapter != null) {
                        // setMessage changes the object held by the static WindMillError field, so
                        // the message stays on it for any later use of the same constant.
                        WindMillError windMillError = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        windMillError.setMessage("code : " + errorCode);
                        nativeAdListener.onADError(adAdapter.getAdInFo(nativeAdData), windMillError);
                    }
                    if (adAdapter != null) {
                        adAdapter.callNativeAdShowError(nativeAdData, new WMAdapterError(errorCode, "onRenderFail:" + errorCode));
                    }
                }
            });
        }
    }

    /**
     * dislike 回调监听器
     * @param activity 请传入融合使用的Activity实例，避免内存泄漏
     * @param dislikeInteractionCallback 用户点击关闭、或者点击Dislike并选择原因后的回调，如果是不喜欢广告功能，可选择在此处将Ad从View中移除
     */
    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->setDislikeInteractionCallback");
        // A null callback keeps the one set before; the activity argument is not used.
        if (dislikeInteractionCallback != null) {
            this.dislikeInteractionCallback = dislikeInteractionCallback;
        }
    }

    /**
     * 视频广告播放状态回调，更新广告素材绑定的media
     * @param listener
     */
    @Override
    public void setMediaListener(NativeADMediaListener listener) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->setMediaListener");
        if (listener != null) {
            // A null listener keeps the one set before.
            nativeADMediaListener = listener;
        }
    }

    /**
     * 下载流程回调监听器
     *
     */
    @Override
    public void setDownloadListener(AppDownloadListener listener) {
        // Only logs; download events are not forwarded.
        LogUtil.i("HD_SDK_LOG_FLAG_AD","章鱼 Native 广告 章鱼原生模板广告-->setDownloadListener");
    }

    /**
     * Filled by setInteractionListener and read by the callbacks it registers.
     */
    private NativeAdInteractionListener nativeAdListener;
    private NativeADMediaListener nativeADMediaListener;

}
