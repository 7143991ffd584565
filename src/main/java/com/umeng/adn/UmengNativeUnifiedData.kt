/*
 * Wraps a loaded UMNativeAD so the host SDK's native-ad interface can read its title, description
 * and images. Only the title, description, icon URL and logo come from the wrapped ad. Most other
 * overrides return fixed values (an empty CTA text, pattern type 0, network id 0, null image
 * lists) or do nothing. It reports itself as an express ad rather than a draw ad, and its view is
 * an empty TextView. getAdLogo is the one member that does network I/O, through getBitmap.
 */
package com.umeng.adn

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.umeng.union.UMNativeAD
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.natives.WMImage
import com.velrilio.sdk.natives.WMNativeAdContainer
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRender

import java.io.InputStream
import java.net.URL

/**
 * mActivity may be null; in this class it is only used as the Context for the TextView built in
 * getExpressAdView.
 */
class UmengNativeUnifiedData(var mActivity: Context?, var mAdapter: WMCustomNativeAdapter, var mDisplay: UMNativeAD) : WMNativeAdData() {

    override fun getTitle(): String? {
        return mDisplay.title
    }

    override fun getAdLogo(): Bitmap? {
        // Each call downloads the image again with no caching, and blocks the calling thread until
        // the fetch finishes or fails.
        return getBitmap(mDisplay.iconUrl)
    }

    override fun getIconUrl(): String? {
        return mDisplay.imageUrl
    }

    override fun getImageUrlList(): MutableList<String>? {
        return null
    }

    override fun render() {

    }

    override fun getDesc(): String? {
        return mDisplay.content
    }

    // Downloads and decodes the image synchronously; returns null on any failure.
    fun getBitmap(url: String?): Bitmap? {
        var inputs: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            // A null or malformed url makes the URL constructor throw, which the catch below
            // absorbs, leaving bitmap null.
            inputs = URL(url).openStream()
            // decodeStream returns null for data it cannot decode, so a non-image response also
            // gives null without any exception.
            bitmap = BitmapFactory.decodeStream(inputs)

        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // The finally block closes the stream whether decoding succeeded or threw. A failure
            // while closing is only logged and does not discard a bitmap that was already decoded.
            if (inputs != null) {
                try {
                    inputs.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return bitmap
    }

    override fun getCTAText(): String? {
        return ""
    }

    override fun getAdPatternType(): Int {
        return 0
    }

    override fun getExpressAdView(): View? {
        // Builds a new, empty TextView on every call, so each caller receives a different view
        // instance with no ad content in it.
        return TextView(mActivity)
    }

    override fun bindViewForInteraction(context: Context?, view: View?, clickViews: MutableList<View>?, creativeViews: MutableList<View>?, dislikeView: View?) {

    }

    override fun isNativeDrawAd(): Boolean {
        return false
    }

    override fun isExpressAd(): Boolean {
        // Reports express mode while isNativeDrawAd reports false, so this wrapper presents itself
        // only as an express ad.
        return true
    }

    override fun getInteractionType(): Int {
        return 0
    }

    override fun setInteractionListener(listener: NativeAdInteractionListener?) {

    }

    override fun connectAdToView(activity: Activity?, container: WMNativeAdContainer?, render: WMNativeAdRender<*>?) {
    }

    override fun bindImageViews(context: Context?, imageViews: MutableList<ImageView>?, defaultImageRes: Int) {
    }

    override fun getNetworkId(): Int {
        return 0
    }

    override fun getImageList(): MutableList<WMImage>? {
        return null
    }

    override fun bindMediaView(context: Context?, group: ViewGroup?) {

    }

    override fun setMediaListener(listener: NativeADMediaListener?) {

    }

    override fun destroy() {

    }

    override fun setDislikeInteractionCallback(activity: Activity?, callback: DislikeInteractionCallback?) {
    }

    override fun setDownloadListener(listener: AppDownloadListener?) {
    }
}
