/*
 * Presents a Umeng feed ad to WindMill as an express native ad, which builds its own view instead
 * of letting the host bind views. getExpressAdView and render both call setupAd. setupAd inflates
 * a layout, sizes and binds the video or loads the image, fills title and description, and
 * registers the layout with the Umeng ad for clicks. The text getters read from the wrapped ad,
 * and the view-binding and listener setters other than setInteractionListener do nothing. The
 * stored interaction listener receives render success here and exposure from the adapter.
 * setBitmap is a separate image loader that downloads on a background thread and updates the view
 * on the main thread.
 */
package com.umeng.adn

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hdsdk.hdadsdk.R
import com.umeng.union.UMNativeAD
import com.umeng.union.widget.UMNativeLayout
import com.umeng.union.widget.UMVideoView
import com.velrilio.sdk.custom.WMCustomNativeAdapter
import com.velrilio.sdk.natives.WMImage
import com.velrilio.sdk.natives.WMNativeAdContainer
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRender
import java.io.InputStream
import java.net.URL

class UmengNativeExpressData(activity: Context?, adapter: WMCustomNativeAdapter, display: UMNativeAD)
    : WMNativeAdData() {
    /**
     * If this is null, getExpressAdView and render throw through their !! assertions.
     */
    var mActivity: Context? = null
    var mDisplay: UMNativeAD
    var mAdapter: WMCustomNativeAdapter
    /**
     * This is also read by the adapter's onExposed handler to report exposure.
     */
    var mAdInteractionListener: NativeAdInteractionListener? = null

    init {
        mActivity = activity
        mAdapter = adapter
        mDisplay = display
    }

    override fun getAdPatternType(): Int {
        return 0
    }

    /**
     * Each call inflates a fresh layout and binds the ad to it again, because nothing is cached.
     */
    override fun getExpressAdView(): View {
        val view = mActivity?.let { setupAd(it, mDisplay) }
        return view!!
    }

    override fun render() {
        // This builds a view separate from any returned by getExpressAdView, and reports 0f for
        // both width and height.
        val view = mActivity?.let { setupAd(it, mDisplay) }!!
        mAdInteractionListener?.onADRenderSuccess(mAdapter.adInFo, view, 0f, 0f)
    }

    override fun destroy() {

    }

    override fun isExpressAd(): Boolean {
        return true
    }

    override fun setInteractionListener(listener: NativeAdInteractionListener?) {
        mAdInteractionListener = listener
    }

    override fun setDislikeInteractionCallback(activity: Activity?, listener: DislikeInteractionCallback?) {

    }

    override fun setDownloadListener(listener: AppDownloadListener?) {
    }

    override fun setMediaListener(listener: NativeADMediaListener?) {
    }

    override fun getTitle(): String? {
        return mDisplay.getTitle()
    }

    override fun getDesc(): String? {
        return mDisplay.getContent()
    }

    override fun getIconUrl(): String? {
        // The icon URL is the ad's main image URL.
        return mDisplay.getImageUrl()
    }

    override fun getImageUrlList(): List<String>? {
        return null
    }

    override fun getImageList(): MutableList<WMImage>? {
        return null
    }

    override fun getInteractionType(): Int {
        return 0
    }

    override fun getNetworkId(): Int {
        // This is the channel id of the adapter that created this object.
        return mAdapter?.channelId ?: 0
    }

    override fun getCTAText(): String {
        return ""
    }

    override fun isNativeDrawAd(): Boolean {
        return false
    }

    override fun bindViewForInteraction(
        activity: Context?, container: View?, clickViews: MutableList<View>?, creativeViews: MutableList<View>?,
        closeView: View?) {
    }

    override fun connectAdToView(
        activity: Activity?, viewGroup: WMNativeAdContainer?,
        renderer: WMNativeAdRender<*>?) {
    }

    override fun bindImageViews(
        activity: Context?, imageViews: MutableList<ImageView>?,
        logoViewIndex: Int) {
    }

    override fun bindMediaView(activity: Context?, contentContainer: ViewGroup?) {

    }

    override fun getAdLogo(): Bitmap? {
        return null
    }


    /**
     * Inflates the feed layout at full width, shows either the video or the image, and fills the
     * text fields. It then binds the whole layout to the ad as its only click view and returns the
     * layout.
     */
    fun setupAd(activity: Context, display: UMNativeAD): View {
        val adLayout =
            View.inflate(activity, R.layout.uneng_feed_ad_layout, null) as UMNativeLayout
        adLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val clickViews: MutableList<View> = mutableListOf()
        clickViews.add(adLayout)

        if (display.isVideo) {
            val videoView = adLayout.findViewById<UMVideoView>(R.id.ad_video)
            val viewWidth = display.videoWidth
            val viewHeight = display.videoHeight
            // When the ad reports no size (zero or negative), the layout's own height is kept.
            if (viewWidth > 0 && viewHeight > 0) {
                val dm = activity.resources.displayMetrics
                val params = videoView.layoutParams
                // This keeps the video's aspect ratio at screen width. For example, a 1280x720
                // video on a 1080-pixel-wide screen gives 720*1080/1280 = 607 after integer
                // division.
                params.height = viewHeight * dm.widthPixels / viewWidth
                videoView.layoutParams = params
            }
            videoView.visibility = View.VISIBLE
            display.bindVideoView(videoView)
            // Autoplay is turned off, so playback waits for user action.
            display.setVideoAutoplay(false)
        } else {
            val imageView=adLayout.findViewById<ImageView>(R.id.ad_image)
            // The image is loaded through mActivity's application context, not the activity
            // parameter. If mActivity is null, no image is loaded.
            mActivity?.applicationContext?.let {
                Glide.with(it).load(display.imageUrl).into(imageView)
            }
        }

        val tvTitle: TextView = adLayout.findViewById(R.id.ad_tv_title)
        tvTitle.text = display.title

        val tvDesc: TextView = adLayout.findViewById(R.id.ad_tv_content)
        tvDesc.text = display.content

        // This is called after the content is filled, and registers adLayout as the view the Umeng
        // ad tracks and treats as clickable.
        display.bindView(activity, adLayout, clickViews)
        return adLayout
    }

    /**
     * Downloads and decodes the image on a new thread and scales the view's height to screen width
     * using the ad's image size. It then posts visibility and the bitmap to the main thread.
     */
    fun setBitmap(url: String?, imageView: ImageView, display: UMNativeAD) {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread(Runnable {
            var bitmap: Bitmap? = null
            var `is`: InputStream? = null

            try {
                `is` = URL(url).openStream()
                bitmap = BitmapFactory.decodeStream(`is`)
                bitmap?.let { bm ->
                     var w = display?.imageWidth ?: 0
                     var h = display?.imageHeight ?: 0
                    if (w > 0 && h > 0) {
                         // When mActivity is null, the width is 0, which sets the height to 0.
                         var dm = mActivity?.resources?.displayMetrics?.widthPixels ?: 0
                        val params = imageView.layoutParams
                        params.height = h * dm / w
                        imageView.setLayoutParams(params)
                    }
                    mainHandler.post(Runnable {
                        imageView.setVisibility(View.VISIBLE)
                        imageView.setImageBitmap(bitmap)
                    })
                }
            } catch (t: Throwable) {
                // Any failure, including a null or malformed URL, is only printed, and the image
                // view stays as it was.
                t.printStackTrace()
            } finally {
                try {
                    // Closing happens in finally, so the stream is released whether decoding
                    // succeeds or throws.
                    `is`?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }).start()
    }
}
