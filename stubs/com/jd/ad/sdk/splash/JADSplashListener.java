/*
 * Stand-in for the JD ad SDK (com.jd.ad.sdk, not served by any registry): the splash listener (the same
 * callbacks as the feed listener).
 */
package com.jd.ad.sdk.splash;

import com.jd.ad.sdk.feed.JADFeedListener;

public interface JADSplashListener extends JADFeedListener {
}
