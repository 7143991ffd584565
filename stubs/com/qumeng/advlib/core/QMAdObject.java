/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib, not served by any registry): the SDK's ad server and its
 * loaded ad. A request is answered on the main looper from a JSON data file
 * (stubs/com/qumeng/advlib/qumeng_ads.json, or the file named by the system property qumeng.data:
 * slot id to {"ecpm": cents, "title", "desc", "material_type", "images", ...}). A bound native
 * ad reports its exposure once on screen and its clicks; interstitial and rewarded video ads show
 * a plain box with the word "Ad" over the activity, with a close control, and end by themselves
 * after the video duration (5 s if none), a rewarded video then with complete and reward.
 */
package com.qumeng.advlib.core;

import adsdk.PlainAds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qumeng.advlib.api.AiClkAdManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QMAdObject implements IMultiAdObject {
    private static final int AD_COLOR = Color.rgb(0x1e, 0x88, 0xe5);

    private final String slotId;
    private final JSONObject data;
    private ADStateListener stateListener;
    private MediaStateListener mediaListener;
    private IAppDownloadListener downloadListener;
    private View overlay;
    private boolean closed;
    private boolean completed;
    private boolean downloading;

    private QMAdObject(String slotId, JSONObject data) {
        this.slotId = slotId;
        this.data = data;
    }

    /** The ad server: answers the request on the main looper. */
    public static void request(final AdRequestParam param) {
        PlainAds.MAIN.post(() -> {
            AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
            JSONObject ad;
            try {
                ad = PlainAds.answer("qumeng.data", "stubs/com/qumeng/advlib/qumeng_ads.json", String.valueOf(param.getAdslotID()));
            } catch (Exception e) {
                listener.onAdFailed("ad server error: " + e.getMessage());
                return;
            }
            if (AiClkAdManager.getInstance().getConfig() == null) {
                listener.onAdFailed("sdk not init");
            } else if (TextUtils.isEmpty(param.getAdslotID())) {
                listener.onAdFailed("adslot id is empty");
            } else if (ad == null) {
                listener.onAdFailed("no ad for adslot " + param.getAdslotID());
            } else {
                listener.onADLoaded(new QMAdObject(param.getAdslotID(), ad));
            }
        });
    }

    @Override
    public int getECPM() {
        return data.optInt("ecpm");
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("adslot_id", slotId);
        info.put("ecpm", getECPM());
        return info;
    }

    @Override
    public Pair<Integer, Integer> getMediaSize() {
        return data.has("width") ? new Pair<>(data.optInt("width"), data.optInt("height")) : null;
    }

    @Override
    public int getMaterialType() {
        return data.optInt("material_type", 1);
    }

    @Override
    public String getQMLogo() {
        return data.optString("qm_logo");
    }

    @Override
    public int getVideoDuration() {
        return data.optInt("video_duration");
    }

    @Override
    public List<String> getImageUrls() {
        return PlainAds.strings(data.optJSONArray("images"));
    }

    @Override
    public AppInformation getAppInformation() {
        return getInteractionType() == 2 ? new AppInformation() : null;
    }

    @Override
    public int getInteractionType() {
        return data.optInt("interaction_type", 1);
    }

    @Override
    public String getDesc() {
        return data.optString("desc");
    }

    @Override
    public String getAppLogoUrl() {
        return data.optString("app_logo");
    }

    @Override
    public String getTitle() {
        return data.optString("title");
    }

    @Override
    public View getVideoView(Context context) {
        View video = PlainAds.box(context, "Ad ▶", AD_COLOR);
        PlainAds.whenShown(video, this::playVideo);
        return video;
    }

    @Override
    public View getTwistView(Context context) {
        return PlainAds.box(context, "扭一扭", Color.rgb(0x6a, 0x1b, 0x9a));
    }

    @Override
    public void showInteractionAd(Activity activity, final AdRequestParam.ADInteractionListener listener) {
        final Bundle bundle = bundle();
        Runnable close = () -> {
            if (end()) {
                listener.onAdClose(bundle);
            }
        };
        showOverlay(activity, listener::onAdClick, close, listener::onADExposed);
        PlainAds.MAIN.postDelayed(close, seconds() * 1000L);
    }

    @Override
    public void showRewardVideo(Activity activity, final AdRequestParam.ADRewardVideoListener listener) {
        final Bundle bundle = bundle();
        Runnable skip = () -> {
            if (end()) {
                listener.onSkippedVideo(bundle);
                listener.onAdClose(bundle);
            }
        };
        showOverlay(activity, () -> listener.onAdClick(bundle), skip, () -> listener.onAdShow(bundle));
        PlainAds.MAIN.postDelayed(() -> {
            if (end()) {
                listener.onReward(bundle);
                listener.onVideoComplete(bundle);
                listener.onAdClose(bundle);
            }
        }, seconds() * 1000L);
    }

    @Override
    public void destroy() {
        end();
    }

    @Override
    public DownloadAdController getDownloadAdController() {
        return new DownloadAdController() {
            @Override
            public void cancelDownload() {
                downloading = false;
                if (downloadListener != null) {
                    downloadListener.onIdle();
                }
            }

            @Override
            public void changeDownloadStatus() {
                downloading = !downloading;
                if (downloadListener == null) {
                    return;
                }
                long total = data.optLong("app_size", 1 << 20);
                if (downloading) {
                    downloadListener.onDownloadActive(total, 0, slotId + ".apk");
                } else {
                    downloadListener.onDownloadPaused(total, 0, slotId + ".apk");
                }
            }
        };
    }

    @Override
    public void bindView(FrameLayout container, final ADEventListener listener) {
        FrameLayout ad = layer(container.getContext(), listener::onAdClick, () -> {
            if (stateListener != null) {
                stateListener.onAdEvent(2, bundle());
            }
        });
        container.removeAllViews();
        container.addView(ad);
        PlainAds.whenShown(ad, () -> {
            listener.onADExposed();
            playVideo();
        });
    }

    @Override
    public void bindEvent(ViewGroup container, List<View> clickViews, List<View> creativeViews, final ADEventListener listener) {
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        PlainAds.whenShown(container, listener::onADExposed);
    }

    @Override
    public void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener) {
        bindEvent(container, clickViews, null, listener);
    }

    @Override
    public void setADStateListener(ADStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOnMediaStateListener(MediaStateListener listener) {
        mediaListener = listener;
    }

    @Override
    public void setDownloadListener(IAppDownloadListener listener) {
        downloadListener = listener;
    }

    private Bundle bundle() {
        Bundle bundle = new Bundle();
        bundle.putString("adslot_id", slotId);
        bundle.putInt("ecpm", getECPM());
        return bundle;
    }

    private int seconds() {
        return getVideoDuration() > 0 ? getVideoDuration() : 5;
    }

    /** Starts a video material: ready and start at once, completed after its duration. */
    private void playVideo() {
        if (mediaListener != null && (getMaterialType() == 4 || getMaterialType() == 9)) {
            mediaListener.onVideoReady();
            mediaListener.onVideoStart();
            PlainAds.MAIN.postDelayed(() -> {
                if (!closed && mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }, seconds() * 1000L);
        }
    }

    /** Ends the ad once: removes its overlay; false when it had already ended. */
    private boolean end() {
        if (closed) {
            return false;
        }
        closed = true;
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        return true;
    }

    private void showOverlay(Activity activity, Runnable onClick, Runnable onClose, Runnable onShown) {
        overlay = layer(activity, onClick, onClose);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PlainAds.whenShown(overlay, onShown);
    }

    /** A plain ad: a box with the word "Ad" and the title, and a close control at its corner. */
    private FrameLayout layer(Context context, final Runnable onClick, final Runnable onClose) {
        FrameLayout layer = new FrameLayout(context);
        View ad = PlainAds.box(context, "Ad\n" + getTitle(), AD_COLOR);
        ad.setOnClickListener(v -> onClick.run());
        layer.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View close = PlainAds.box(context, " × ", Color.DKGRAY);
        close.setOnClickListener(v -> onClose.run());
        layer.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return layer;
    }
}
