package cn.lanlelin.adunion.util;

/**
 * Records which ad source served a loaded ad, so that the user can be told who delivered it.
 */
public class AdPrivacyUtil {

    public static void recordLoadedAd(String adSource, String networkPlacementId, String placementId, Object ecpm) {
        AdDebugLog.record("loaded ad source:" + adSource + " networkPlacementId:" + networkPlacementId
                + " placementId:" + placementId + " ecpm:" + ecpm);
    }

    /**
     * The user agreed to the privacy terms (AdConfig.setPrivacyAllowed, kept by the interstitial gate).
     */
    public static boolean isPrivacyAgreed() {
        return proxy.InterstitialProxy.getInstance().isAllowed();
    }
}
