/*
 * Shows one schedule's banner image in a list row and picks its scale type once the image has
 * loaded. ButterKnife binds the two views in init, then loadBanner stores the schedule in item and
 * asks a Picasso instance to load its iconUrl into the image view. The first holder to load a
 * banner builds that Picasso around an OkHttp client carrying BannerRequestInterceptor and keeps
 * it in the companion, so later holders and rows reuse it.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.Schedule
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class EventBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.bannerItem)
    lateinit var entireView: ConstraintLayout

    @BindView(R.id.bannerImage)
    lateinit var imageView: ImageView

    lateinit var item: Schedule

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Fetched on first loadBanner: one Picasso with the intercepting client, shared by all holders.
     */
    private val picasso by lazy { createPicasso(itemView) }

    fun loadBanner(t: Schedule) {
        item = t
        picasso.load(t.iconUrl?.toString()).noFade().into(imageView, object :
            Callback
        {
            override fun onSuccess() {
                // Wide images are fitted whole and narrower ones are cropped to fill: a 1200x800
                // image gives 1.5, below 1.778, so CENTER_CROP; a 1920x1000 image gives 1.92, so
                // FIT_CENTER.
                val ratio = imageView.drawable.intrinsicWidth.toFloat() / imageView.drawable.intrinsicHeight
                imageView.scaleType = if (ratio < 1.778) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            }

            override fun onError(e: Exception?) {}
        })
    }

    private fun createPicasso(view: View): Picasso {
        // Returns the companion's instance when one exists, so the client and downloader below are
        // built only once per process.
        sharedPicasso?.let { return it }
        val okhttp =
            OkHttpClient.Builder().addInterceptor(BannerRequestInterceptor())
                .build()
        val downloader = OkHttp3Downloader(okhttp)
        return Picasso.Builder(view.context).downloader(downloader).build().also { sharedPicasso = it }
    }

    private companion object {
        private var sharedPicasso: Picasso? = null
    }

    /** Passes each request on as a rebuilt copy. */
    class BannerRequestInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(chain.request().newBuilder().build())
        }
    }
}
