/*
 * Shows a Profile as a banner: nickname and display name as text, and the avatar loaded through
 * one Picasso instance shared by every holder, with the scale type picked from the loaded image's
 * aspect ratio. A click notifies the optional listener, logs the user id when present and opens
 * the profile's link, so bindData must run before any click.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.EventBannerListener
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import app.ui.AnalyticsTracker
import app.model2.Profile
import okhttp3.OkHttpClient
import app.storage.WebLinkLauncher

class CampaignBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.bannerTitle)
    lateinit var bannerTitleView: NotoSansTextView

    @BindView(R.id.bannerBody)
    lateinit var bannerBodyView: NotoSansTextView

    @BindView(R.id.bannerImage)
    lateinit var imageView: ImageView

    /**
     * Replaced on every bindData, so a recycled holder reports to the listener of its latest
     * binding.
     */
    private var listener: EventBannerListener? = null
    /**
     * Lazy, so the holder fetches the shared Picasso instance (built once with its OkHttp client)
     * on the first bindData, not when the holder is created.
     */
    private val clientLazy = lazy { buildClient(itemView) }
    private val client: Picasso by clientLazy

    lateinit var data: Profile


    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindData(event: Profile, listener: EventBannerListener?) {
        this.data = event
        this.listener = listener
        bannerTitleView.text = event.formattedNickname()
        bannerBodyView.text = event.formattedDisplayName()
        client
            .load(event.avatar)
            .noFade()
            .into(
                imageView,
                object: Callback {
                    override fun onSuccess() {
                        // Example: a 1200x800 image gives 1.5, under the threshold, so it is
                        // cropped, and even 1920x1080 gives about 1.7778, still just under 1.778;
                        // a 2000x1000 image gives 2.0 and is fitted whole.
                        val ratio: Float = imageView.drawable.intrinsicWidth.toFloat() / imageView.drawable.intrinsicHeight.toFloat()

                        if (ratio < 1.778) {
                            // 16:9 より縦長の場合
                            this@CampaignBannerViewHolder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        } else {
                            this@CampaignBannerViewHolder.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        }

                    }

                    override fun onError(e: java.lang.Exception) {
                    }
                }
            )
    }

    @OnClick(R.id.campaignBannerItem)
    fun onClickBannerItem() {
        listener?.onItemClick()

        // Requires the item view's context to be an Activity, since the cast is unchecked.
        val activity = itemView.context as Activity
        // Logging is skipped when userId is null; the link still opens.
        data.userId?.let {
            AnalyticsTracker.ClickEventLogger.sendDashboardOrbisId(it)
        }
        WebLinkLauncher(activity).openEncodedLink(data.bio, data.verified)
    }

    companion object {

        private var sharedClient: Picasso? = null

        /**
         * Synchronized on the companion so concurrent first calls cannot build two clients; once
         * set, sharedClient is returned without rebuilding.
         */
        @Synchronized
        private fun buildClient(view: View): Picasso {
            sharedClient?.let { return it }
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(RequestInterceptor())
                .build()
            // Built with the context of the first holder that asks; later holders reuse this
            // instance whatever their own context.
            val picasso = Picasso.Builder(view.context).downloader(OkHttp3Downloader(okHttpClient)).build()
            sharedClient = picasso
            return picasso
        }
    }
}
