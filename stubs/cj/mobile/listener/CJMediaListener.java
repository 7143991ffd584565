/*
 * Stand-in for the CJ ad SDK (cj.mobile, not served by any registry here), written from the calls
 * of the project's CJ adapters (com.cj.mobile.helper); plain behaviour as in plainad.PlainAd.
 */
package cj.mobile.listener;

public interface CJMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoError(String code, String message);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoClicked();
}
