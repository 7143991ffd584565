package cn.lanlelin.adunion.ads.videos;

/**
 * Listener of a video ad's play, kept in AdConfig.videoPlayListener.
 */
public interface VideoPlayListener {
}
