/*
 * Adapts one native ad response from an ad library to the mediation layer's WMNativeAdData
 * contract, so the mediation SDK can read the title, description, images, icon, logo and button
 * text and show the ad through a host-supplied renderer. connectAdToView creates a root view from
 * the renderer and hands this object to it. The bind methods then fill images and media and attach
 * click handling to the host's views. Exposure, click, close and render-failure events from the
 * response go both to the host's interaction listener and to the adapter's callNativeAd reporting
 * methods. After destroy clears the adapter, those reports stop and getNetworkId returns 0.
 */
package com.alratec.adn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hdsdk.baselibrary.utils.LogUtil;
import com.alratec.ad.NativeAd;
import com.alratec.ad.NativeAdResponse;
import com.alratec.ad.internal.nativead.NativeAdEventListener;
import com.alratec.ad.internal.utilities.ImageManager;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a single response; almost every getter returns null or 0 when the response is null instead
 * of throwing.
 */
public class OctopusNativeUnifiedData extends WMNativeAdData{


    private Context mContext;
    private NativeAd mNativeAd;
    private NativeAdResponse mResponse;
    private NativeAdInteractionListener nativeAdListener;
    private DislikeInteractionCallback dislikeInteractionCallback;
    private NativeADMediaListener nativeADMediaListener;
    private WMCustomNativeAdapter adAdapter;
    /**
     * Always holds this object, so the anonymous listeners can pass the outer instance to the
     * adapter and the host listener.
     */
    private WMNativeAdData nativeAdData;
    /**
     * Held weakly so a stored ad does not keep the activity from being garbage collected.
     */
    private WeakReference<Activity> activityWeakReference;

    public OctopusNativeUnifiedData(Context context, NativeAd nativeAd, NativeAdResponse response, WMCustomNativeAdapter adAdapter) {
        this.nativeAdData=this;
        this.mContext=context;
        this.mNativeAd=nativeAd;
        this.mResponse=response;
        this.adAdapter=adAdapter;
    }

    @Override
    public void bindImageViews(final Context context, List<ImageView> imageViews, int i) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->bindImageViews");
        // Returns quietly on an empty list, because the code below reads index 0 unconditionally.
        if (mResponse == null || imageViews.isEmpty()) {
            return;
        }
        // Only material type 1, which getAdPatternType reports as 2, loads a picture, and only
        // into the first view; other views in the list stay untouched and i is the error drawable.
        if (mResponse.getMaterialType() == 1) {
            if(TextUtils.isEmpty(mResponse.getImageUrl())) return;
            ImageManager.with(context).load(mResponse.getImageUrl()).error(i).into(imageViews.get(0));
        }
    }

    @Override
    public void bindMediaView(Context context, final ViewGroup viewGroup) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->bindMediaView");
        if (mResponse == null || viewGroup == null) {
            return;
        }

        // Posted so the work runs after layout, when getWidth reports the measured width rather
        // than 0.
        viewGroup.post(() -> {
            int viewGroupWidth = viewGroup.getWidth();
            // keep the picture's aspect ratio at the container's width
            setViewLayoutSize(viewGroup, viewGroupWidth, (int) (viewGroupWidth / ((double) mResponse.getPictureWidth() / mResponse.getPictureHeight())));
            View video = mResponse.getVideoView(context);
            // Adding a view that already has a parent throws IllegalStateException, so the video
            // is only inserted when detached, replacing whatever the container held.
            if (video != null && video.getParent() == null) {
                viewGroup.removeAllViews();
                viewGroup.addView(video);
            }

        });
    }

    @Override
    public void bindViewForInteraction(Context context, View containerView, List<View> clickViews, List<View> creativeViewList, View dislike) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->bindViewForInteraction");
        if (mResponse == null) {
            return;
        }
        // Builds the close-view list, which holds the dislike view or stays empty when it is null.
        List<View> closeView = new ArrayList<>();
        if (dislike != null) {
            closeView.add(dislike);
        }
        // The container must be a ViewGroup; any other view makes this cast throw
        // ClassCastException.
        mResponse.bindUnifiedView((ViewGroup) containerView, clickViews, closeView, new NativeAdEventListener() {
            @Override
            public void onADExposed() {
                if (nativeAdListener != null) {
                    // The host listener is only told when the adapter is still present, so after
                    // destroy exposures reach neither the host nor the adapter.
                    if(adAdapter!=null) nativeAdListener.onADExposed(adAdapter.getAdInFo(nativeAdData));
                }
                if(adAdapter!=null) adAdapter.callNativeAdShow(nativeAdData);
            }

            @Override
            public void onAdClick() {
                if (nativeAdListener != null) {
                    if(adAdapter!=null) nativeAdListener.onADClicked(adAdapter.getAdInFo(nativeAdData));
                }
                if (adAdapter != null)
                    adAdapter.callNativeAdClick(nativeAdData);
            }

            @Override
            public void onAdClose() {
                if (dislikeInteractionCallback != null) {
                    // A close from the ad is reported as a dislike choice with position 0, reason
                    // "close" and the forced flag set.
                    dislikeInteractionCallback.onSelected(0, "close",true);
                }
            }

            @Override
            public void onAdRenderFailed(int code) {
                if (nativeAdListener != null) {
                    if(adAdapter!=null) {
                        WindMillError windMillError=WindMillError.ERROR_AD_ADAPTER_PLAY;
                        // For render code 5 the error message becomes "code : 5".
                        windMillError.setMessage("code : "+code);
                        nativeAdListener.onADError(adAdapter.getAdInFo(nativeAdData), windMillError);
                    }
                }
                if (adAdapter != null)
                    adAdapter.callNativeAdShowError(nativeAdData,new WMAdapterError(code,String.valueOf(code)));
            }
        });
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender adRender) {

        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->connectAdToView");
        activityWeakReference = new WeakReference<>(activity);

        if (adRender != null) {
            // The renderer receives the pattern type from getAdPatternType so it can choose a
            // layout for image or video material.
            View adRootView = adRender.createView(activity, getAdPatternType());

            // The renderer gets this object as the ad data, so it can call the getters and bind
            // methods above.
            adRender.renderAdView(adRootView, nativeAdData);

            if (container != null) {
                container.removeAllViews();
                // Replaces any earlier content, filling the container's width and wrapping its
                // height.
                container.addView(adRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void destroy() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->destroy");

        // Guarded so a second destroy does nothing; the adapter is only cleared on the first call.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd=null;
            adAdapter=null;
        }
    }

    @Override
    public Bitmap getAdLogo() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getAdLogo");
        if (mResponse != null) return mResponse.getLogo(mContext);
        return null;
    }

    @Override
    public int getAdPatternType() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getAdPatternType");
        if (mResponse != null) {
            // Maps material type 2 to 4 and 1 to 2; any other type, or a missing response, yields
            // 0.
            switch (mResponse.getMaterialType()) {
                case 2:
                    return 4;
                case 1:
                    return 2;
            }
        }
        return 0;
    }

    @Override
    public String getCTAText() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getCTAText");
        if (mResponse != null) return mResponse.getButtonText();
        return null;
    }

    @Override
    public String getDesc() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getDesc");
        if (mResponse != null) return mResponse.getDescription();
        return null;
    }

    @Override
    public View getExpressAdView() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getExpressAdView");
        if (mResponse != null) return mResponse.getNativeView();
        return null;
    }

    @Override
    public String getIconUrl() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getIconUrl");
        if (mResponse != null) return mResponse.getIconUrl();

        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getImageList");
        if (mResponse != null) {
            List<WMImage> h=new ArrayList<>();
            // Without an image URL the list is empty, while a missing response gives null instead.
            if(TextUtils.isEmpty(mResponse.getImageUrl())) return h;
            h.add(new WMImage() {
                @Override
                public int getWidth() {
                    // The image getters read the response on every call rather than copying values
                    // when the list is built.
                    return mResponse.getPictureWidth();
                }

                @Override
                public int getHeight() {
                    return mResponse.getPictureHeight();
                }

                @Override
                public String getImageUrl() {
                    return mResponse.getImageUrl();
                }

                @Override
                public boolean isValid() {
                    // Always reported as valid; only the empty-URL check above filters entries.
                    return true;
                }
            });
            return h;
        }

        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getImageUrlList");
        if (mResponse != null) return mResponse.getImageUrls();

        return null;
    }

    @Override
    public int getInteractionType() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getInteractionType");
        if (mResponse != null) {
            // Response interaction type 2 becomes 1 and every other value becomes 2; 0 only means
            // there is no response.
            if (mResponse.getInteractionType() != 2) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public int getNetworkId() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getNetworkId");
        // Comes from the adapter's channel, so it drops to 0 once destroy has cleared the adapter.
        if(adAdapter!=null) return adAdapter.getChannelId();
        return 0;
    }


    @Override
    public String getTitle() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->getTitle");
        if (mResponse != null) {
            return mResponse.getTitle();
        }
        return null;
    }

    @Override
    public boolean isExpressAd() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->isExpressAd");
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->isNativeDrawAd");
        return false;
    }

    @Override
    public void render() {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->render");
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->setDislikeInteractionCallback");
        // A null callback is ignored and keeps any earlier one.
        if (callback != null) {
            dislikeInteractionCallback = callback;
        }
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->setDownloadListener");
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->setInteractionListener");
        // A null listener keeps the previous one, but the response listener below is still
        // installed.
        if (interactionListener != null) nativeAdListener = interactionListener;

        if (mResponse != null) {
            // Installs a listener on the response that forwards events exactly like the one given
            // in bindViewForInteraction, except that a render failure carries the message
            // "onRenderFail:" followed by the code.
            mResponse.setNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onADExposed() {
                    if (nativeAdListener != null) {
                        if(adAdapter!=null) nativeAdListener.onADExposed(adAdapter.getAdInFo(nativeAdData));
                    }
                    if(adAdapter!=null) adAdapter.callNativeAdShow(nativeAdData);
                }

                @Override
                public void onAdClick() {
                    if (nativeAdListener != null) {
                        if(adAdapter!=null) nativeAdListener.onADClicked(adAdapter.getAdInFo(nativeAdData));
                    }
                    if(adAdapter!=null) adAdapter.callNativeAdClick(nativeAdData);
                }

                @Override
                public void onAdClose() {
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onSelected(0, "close",true);
                    }
                }

                @Override
                public void onAdRenderFailed(int code) {
                    if (nativeAdListener != null) {
                        if(adAdapter!=null) {
                            WindMillError windMillError=WindMillError.ERROR_AD_ADAPTER_PLAY;
                            windMillError.setMessage("code : "+code);
                            nativeAdListener.onADError(adAdapter.getAdInFo(nativeAdData), windMillError);
                        }
                    }
                    if(adAdapter!=null) adAdapter.callNativeAdShowError(nativeAdData,new WMAdapterError(code,"onRenderFail:"+code));
                }
            });
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener listener) {
        LogUtil.i("HD_SDK_LOG_FLAG_AD", "章鱼 Native 广告 章鱼原生自渲染广告-->setMediaListener");
        // A null listener is ignored and leaves the stored one in place.
        if (listener != null) {
            nativeADMediaListener = listener;
        }
    }

    /**
     * Only FrameLayout, RelativeLayout and LinearLayout parents are handled; under any other
     * parent, or with none, the size stays unchanged. The view's layout params must be of its
     * parent's type for these casts to succeed, and requestLayout makes the new size take effect.
     */
    public void setViewLayoutSize(View alternativeViewView, int width, int height) {
        if (alternativeViewView.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams rL = (FrameLayout.LayoutParams) alternativeViewView.getLayoutParams();
            rL.width = width;
            rL.height = height;
            alternativeViewView.setLayoutParams(rL);
            alternativeViewView.requestLayout();
        } else if (alternativeViewView.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rL = (RelativeLayout.LayoutParams) alternativeViewView.getLayoutParams();
            rL.width = width;
            rL.height = height;
            alternativeViewView.setLayoutParams(rL);
            alternativeViewView.requestLayout();
        } else if (alternativeViewView.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams rL = (LinearLayout.LayoutParams) alternativeViewView.getLayoutParams();
            rL.width = width;
            rL.height = height;
            alternativeViewView.setLayoutParams(rL);
            alternativeViewView.requestLayout();
        }
    }
}
