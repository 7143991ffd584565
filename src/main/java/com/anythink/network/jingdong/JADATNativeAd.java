/*
 * Adapts a self-rendered JD native ad to the mediation's CustomNativeAd. The constructor copies
 * the material's images, text, source and video data, plus JD logo bitmaps, into the base ad's
 * fields. prepare later binds the publisher's rendered view to the JD ad and forwards exposure,
 * click and close or countdown events into the base notifications. It picks the feed or the splash
 * interaction listener by adType. destroy releases the JD ad after the base cleanup.
 */
package com.anythink.network.jingdong;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.anythink.core.api.ATShakeViewListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeSplashInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;

import java.util.ArrayList;
import java.util.List;

public class JADATNativeAd extends CustomNativeAd {
    private static final String TAG = JADATNativeAd.class.getSimpleName();
    private JADNative nativeAd;
    private JADMaterialData materialData;

    private ImageView adIconView;
    private Context context;
    /**
     * One of the JADATInitManager unit type constants. It decides which listener prepare
     * registers.
     */
    private int adType;
    private Bitmap adLogo;


    public JADATNativeAd(Context context, JADNative nativeAd, JADMaterialData materialData, int adType) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.materialData = materialData;
        this.adType = adType;

        fillAdData();
    }

    /**
     * Runs once, from the constructor. The main image and its size are set only when the material
     * has at least one image URL, and the first URL becomes the main image. The other fields are
     * copied as given, even if null.
     */
    private void fillAdData() {
        // adLogo holds the small ad mark bitmap. The JD logo below is wrapped in an ImageView and
        // returned as the icon view.
        adLogo = JADNativeWidget.getLogo(context);

        Bitmap iconResource = JADNativeWidget.getJDLogo(context);
        adIconView = new ImageView(context);
        adIconView.setImageBitmap(iconResource);

        //获取素材中填充的字段信息，用来填充到你的自渲染的view中
        List<String> imageUrls = materialData.getImageUrls();
        if (imageUrls != null && imageUrls.size() > 0) {
            setImageUrlList(imageUrls);

            setMainImageUrl(imageUrls.get(0));
            setMainImageWidth(materialData.getImageWidth());
            setMainImageHeight(materialData.getImageHeight());
        }
        setTitle(materialData.getTitle());

        setDescriptionText(materialData.getDescription());

        setAdFrom(materialData.getResource());

        materialData.getMediaStyle();
        setVideoUrl(materialData.getVideoUrl());
        setVideoDuration(materialData.getVideoDuration());
        setVideoWidth(materialData.getVideoResolutionWidth());
        setVideoHeight(materialData.getVideoResolutionHeight());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public View getAdIconView() {
        return adIconView;
    }

    @Override
    public Bitmap getAdLogo() {
        return adLogo;
    }

    @Override
    public View getShakeView(int width, int height, ATShakeViewListener atShakeViewListener) {
        return JADNativeWidget.getShakeAnimationView(context);
    }

    @Override
    public View getSlideView(int width, int height, int i1, ATShakeViewListener atShakeViewListener) {
        return JADNativeWidget.getSwipeAnimationView(context);
    }

    /**
     * The JD SDK needs an Activity. The stored context is tried first, then the view's context. If
     * neither is an Activity, binding is skipped with only a log.
     */
    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity == null) {
            Context viewContext = view.getContext();
            if (viewContext instanceof Activity) {
                activity = (Activity) viewContext;
            }
        }

        if (activity == null) {
            Log.e(TAG, TAG + " context must be activity.");
            return;
        }

        // The root must be a ViewGroup, because it is passed to registerNativeView cast as one.
        if (!(view instanceof ViewGroup)) {
            Log.e(TAG, "view must be ViewGroup.");
            return;
        }

        // When the caller names no click views, every leaf view under the root becomes clickable.
        List<View> clickViews = nativePrepareInfo.getClickViewList();
        if (clickViews == null || clickViews.size() == 0) {
            clickViews = new ArrayList<>();
            collectClickViews(view, clickViews);
        }

        List<View> closeViews = new ArrayList<>();
        View closeView = nativePrepareInfo.getCloseView();
        if (closeView != null) {
            closeViews.add(closeView);
        }

        // If the JD ad is null, prepare returns here after the lists are built, and no listener is
        // registered.
        if (nativeAd == null) {
            return;
        }

        // Feed ads turn close into a dislike notification. Any other adType uses the splash
        // listener, which also forwards countdown ticks through notifyCountDown.
        if (adType == JADATInitManager.SELF_RENDER_FEED_TYPE) {
            nativeAd.registerNativeView(activity, (ViewGroup) view, clickViews, closeViews, new JADNativeInteractionListener() {
                @Override
                public void onExposure() {
                    notifyAdImpression();
                }

                @Override
                public void onClick(View view) {
                    notifyAdClicked();
                }

                @Override
                public void onClose(View view) {
                    notifyAdDislikeClick();
                }
            });
        } else {
            nativeAd.registerNativeView(activity, (ViewGroup) view, clickViews, closeViews, new JADNativeSplashInteractionListener() {
                @Override
                public void onClose(View view) {

                }

                @Override
                public void onClick(View view) {
                    notifyAdClicked();
                }

                @Override
                public void onExposure() {
                    notifyAdImpression();
                }

                @Override
                public void onCountdown(int i) {
                    notifyCountDown(i);
                }
            });
        }


    }

    /**
     * Walks the tree depth-first and adds only non-ViewGroup leaves. A root holding a LinearLayout
     * with a TextView and an ImageView, followed by a Button, yields [TextView, ImageView,
     * Button]. An empty ViewGroup adds nothing.
     */
    private void collectClickViews(View view, List<View> clickViews) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                collectClickViews(viewGroup.getChildAt(i), clickViews);
            }
        } else {
            clickViews.add(view);
        }
    }

}
