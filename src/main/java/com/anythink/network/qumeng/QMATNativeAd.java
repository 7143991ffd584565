/*
 * Wraps one loaded ad object from the ad network SDK as a mediation native ad. The constructor
 * copies the media size (as image or video size, by material type), logo, duration, image URLs and
 * extra info into the base class. The other getters read fields from the same object on demand.
 * prepare must run before any events arrive: it registers the dislike listener, binds either the
 * express container or the caller's view and click lists, then installs video and download
 * listeners that forward to the base class notify methods and to mDownloadListener. destroy
 * releases the SDK object and nulls the shared fields, after which the getters that read it return
 * null, empty or super values.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATShakeViewListener;
import com.anythink.dlopt.api.CustomAdapterDownloadListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IAppDownloadListener;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.List;

public class QMATNativeAd extends CustomNativeAd {

    public static final String TAG = "QMATNativeAd";

    /**
     * Set once by the constructor and cleared by destroy; public methods check it for null, while
     * bindListeners relies on prepare's check.
     */
    private IMultiAdObject adObject;

    /**
     * When true, the SDK renders the ad into mediaContainer and the caller's view and click lists
     * are not used for binding.
     */
    private boolean nativeExpress;
    /**
     * Created up front so getAdMediaView can hand it out in express mode and prepare can later
     * bind the SDK into the same instance.
     */
    private FrameLayout mediaContainer;
    private Context appContext;

    public QMATNativeAd(Context context, IMultiAdObject nativeAdModel, boolean nativeExpress) {
        // Only the application context is kept; it is used later to build the video view and the
        // twist view.
        this.appContext = context.getApplicationContext();
        this.adObject = nativeAdModel;
        this.nativeExpress = nativeExpress;
        mediaContainer = new FrameLayout(context.getApplicationContext());

        // The media size may be null, in which case width and height stay null and none of the
        // size setters below run.
        Pair<Integer, Integer> mediaSize = adObject.getMediaSize();

        Integer mediaWidth = null;
        Integer mediaHeight = null;
        if (mediaSize != null) {
            mediaWidth = mediaSize.first;
            mediaHeight = mediaSize.second;
        }

        // material types 1-3 are images, 4 and 9 are videos
        switch (adObject.getMaterialType()) {
            // Image material types set mAdSourceType to "2" and fill the main image size; material
            // types other than 1, 2, 3, 4 and 9 leave mAdSourceType and every size unset.
            case 1:
            case 2:
            case 3:
                mAdSourceType = "2";
                if (mediaWidth != null) {
                    setMainImageWidth(mediaWidth);
                }
                if (mediaHeight != null) {
                    setMainImageHeight(mediaHeight);
                }
                break;
            // Video material types set mAdSourceType to "1" and fill the video size instead of the
            // image size.
            case 4:
            case 9:
                mAdSourceType = "1";
                if (mediaWidth != null) {
                    setVideoWidth(mediaWidth);
                }
                if (mediaHeight != null) {
                    setVideoHeight(mediaHeight);
                }
                break;
        }

        // These values are set once at construction; later reads go through the base class, not
        // the SDK object.
        setAdChoiceIconUrl(adObject.getQMLogo());
        setVideoDuration(adObject.getVideoDuration());
        setImageUrlList(adObject.getImageUrls());
        setNetworkInfoMap(adObject.getExtraInfo());
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        // Returns null after destroy, or when the SDK object has no app information.
        if (adObject != null) {
            AppInformation appInformation = adObject.getAppInformation();
            if (appInformation != null) {
                return new QMATAppInfo(adObject, appInformation);
            }
        }
        return null;
    }

    @Override
    public String getAdFrom() {
        return "趣盟";
    }

    @Override
    public View getAdMediaView(Object... object) {
        try {
            if (adObject != null) {
                if (nativeExpress) {
                    return mediaContainer;
                }
                if (adObject.getMaterialType() == 4 || adObject.getMaterialType() == 9) {
                    return adObject.getVideoView(appContext);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String getCallToActionText() {
        // Interaction type 2 gets a fixed label; every other type, or a destroyed ad, falls back
        // to the base class text.
        if (adObject != null && adObject.getInteractionType() == 2) {
            return "立即下载";
        }
        return super.getCallToActionText();
    }

    @Override
    public String getDescriptionText() {
        if (adObject != null) {
            return adObject.getDesc();
        }
        return "";
    }

    @Override
    public String getIconImageUrl() {
        if (adObject != null) {
            return adObject.getAppLogoUrl();
        }
        return "";
    }

    @Override
    public String getMainImageUrl() {
        // Returns the first URL from the SDK list, or an empty string when the list is null or
        // empty.
        if (adObject != null && adObject.getImageUrls() != null && adObject.getImageUrls().size() > 0) {
            return adObject.getImageUrls().get(0);
        }
        return "";
    }

    @Override
    public int getNativeAdInteractionType() {
        // Maps SDK interaction types to mediation values: 1 becomes 2, 2 becomes 1, and any other
        // type or a destroyed ad gives 0. For example an SDK type of 2 returns 1.
        if (adObject != null) {
            int interactionType = adObject.getInteractionType();
            switch (interactionType) {
                case 1:
                    return 2;
                case 2: // 下载
                    return 1;
            }
        }
        return 0;
    }

    @Override
    public View getShakeView(int width, int height, ATShakeViewListener listener) {
        // While the ad object exists, width, height and listener are ignored and the SDK's twist
        // view is returned as is.
        if (adObject != null) {
            return adObject.getTwistView(appContext);
        }
        return super.getShakeView(width, height, listener);
    }

    @Override
    public String getTitle() {
        if (adObject != null) {
            return adObject.getTitle();
        }
        return "";
    }

    /**
     * Forwards to the SDK download controller; any Throwable, including one from a null
     * controller, is printed and swallowed.
     */
    public void cancelDownload() {
        try {
            if (adObject != null) {
                adObject.getDownloadAdController().cancelDownload();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void changeDownloadStatus() {
        try {
            if (adObject != null) {
                adObject.getDownloadAdController().changeDownloadStatus();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // After this, prepare only logs an error and returns, and the ad can no longer be bound.
        if (adObject != null) {
            adObject.destroy();
        }
        adObject = null;
        mediaContainer = null;
    }

    @Override
    public boolean isNativeExpress() {
        return nativeExpress;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        prepare(view, nativePrepareInfo.getClickViewList(), nativePrepareInfo);
    }

    public void prepare(View view, List<View> clickViewList, ATNativePrepareInfo nativePrepareInfo) {
        // Guards prepare after destroy; nothing is bound and no listeners are installed.
        if (adObject == null) {
            Log.e(TAG, "prepare: adModel is null");
            return;
        }

        try {
            // The dislike listener is registered before binding, so dislike events are forwarded
            // whichever binding path runs.
            adObject.setADStateListener(new IMultiAdObject.ADStateListener() {
                @Override
                public void onAdEvent(int i, @NonNull Bundle bundle) {
                    // event 2 is the dislike click
                    if (i == 2) {
                        notifyAdDislikeClick();
                    }
                }
            });
            // One event listener serves both binding paths; SDK failures reported through it are
            // only logged.
            IMultiAdObject.ADEventListener adEventListener = new IMultiAdObject.ADEventListener() {
                @Override
                public void onADExposed() {
                    notifyAdImpression();
                }

                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "onAdFailed: " + s);
                }
            };
            if (nativeExpress) {
                adObject.bindView(mediaContainer, adEventListener);
            } else {
                // When the root view is not a ViewGroup nothing is bound, yet bindListeners still
                // runs, so video and download callbacks are installed without exposure or click
                // forwarding.
                if (view instanceof ViewGroup) {
                    List<View> creativeList = null;
                    // Creative click views are used only when the prepare info is the extended
                    // type and returns a non-null list; otherwise the three-argument bindEvent is
                    // called.
                    if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
                        creativeList = ((ATNativePrepareExInfo) nativePrepareInfo).getCreativeClickViewList();
                    }
                    if (creativeList != null) {
                        adObject.bindEvent((ViewGroup) view, clickViewList, creativeList, adEventListener);
                    } else {
                        adObject.bindEvent((ViewGroup) view, clickViewList, adEventListener);
                    }
                }
            }

            // Runs inside the same try, so a failure while installing listeners is logged like a
            // binding error.
            bindListeners();
        } catch (Throwable t) {
            Log.e(TAG, "prepare: error", t);
        }

    }

    /**
     * Must only be called with a non-null adObject; prepare is its only caller and checks that
     * first.
     */
    private void bindListeners() {
        // Only video start and completion are forwarded; ready, pause, resume and stop are
        // ignored.
        adObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoCompleted() {
                notifyAdVideoEnd();
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoStart() {
                notifyAdVideoStart();
            }

            @Override
            public void onVideoStop() {
            }
        });

        // The listener keeps its own state (the downloading flag, the total and file name seen at
        // start, the latest current bytes) to turn SDK progress calls into start, update, pause
        // and fail events.
        adObject.setDownloadListener(new IAppDownloadListener() {
            boolean downloading;
            String fileName;
            long mTotalBytes, mCurrBytes;

            // The first active call after an idle, paused or failed state reports a start and
            // records the total; later calls report updates. Example: active(100,10) gives
            // start(100,10), active(100,40) gives update(100,40), paused(100,40) gives pause, then
            // active(100,50) gives a new start.
            public void onDownloadActive(long totalBytes, long currBytes, String fileName) {
                mCurrBytes = currBytes;
                if (!downloading) {
                    downloading = true;
                    mTotalBytes = totalBytes;
                    this.fileName = fileName;
                    // Only a listener of type CustomAdapterDownloadListener receives events; other
                    // listener types get nothing.
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener) mDownloadListener).onDownloadStart(totalBytes, currBytes, "", fileName);
                    }
                } else {
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener) mDownloadListener).onDownloadUpdate(totalBytes, currBytes, "", fileName);
                    }
                }
            }

            // Finish reports the total recorded at the last start, which is 0 if no active call
            // came first.
            public void onDownloadCompleted(String fileName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFinish(mTotalBytes, "", fileName);
                }
            }

            // Fail reuses the last recorded total, current bytes and file name; the file name is
            // null if no active call was seen.
            public void onDownloadFailed() {
                downloading = false;
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFail(mTotalBytes, mCurrBytes, "", fileName);
                }
            }

            // Pause is reported only while a download is marked active, so repeated pause calls
            // produce one event.
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName) {
                if (downloading) {
                    downloading = false;
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener) mDownloadListener).onDownloadPause(totalBytes, currBytes, "", fileName);
                    }
                }
            }

            public void onIdle() {

            }

            public void onInstalled(String appPackage) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onInstalled("", appPackage);
                }
            }
        });
    }
}
