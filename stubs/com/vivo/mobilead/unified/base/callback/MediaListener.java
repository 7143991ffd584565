/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry here), written from
 * the calls of the project's vivo adapters; plain behaviour as in plainad.PlainAd.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoCached();

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);
}
