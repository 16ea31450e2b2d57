/*
 * Lays out up to three news links on one pager page, each in its own row of container, image,
 * date, title and "new" badge. bind walks the three slots in order and hands each to setDataBind
 * with a 1-based slot number; a null link hides that row. Images come through a single Picasso
 * built lazily and kept in a companion field, so every later holder reuses it, and each finished
 * load picks a scale type from the image's aspect ratio. Tapping a row logs an analytics event
 * when the host is BottomNavigationActivity, then opens the link externally with a referral tag.
 */
package com.sysatix.dlapp.views.adapters

import android.app.Activity
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.withReferral
import app.model2.ShareLink
import app.storage.AppPrefs
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * A plain class, not a RecyclerView holder: the pager adapter makes one per instantiated page and
 * keeps only its view.
 */
internal class NewsListPagerViewHolder(val itemView: View) {
    /**
     * Built on the first image load. All holders share one Picasso, which downloads through
     * one OkHttp client.
     */
    private val picasso: Picasso by lazy {
        // Once any holder has built the instance, later holders return it here, so the client and
        // downloader are created only once while the field is set.
        sharedPicasso?.let { return@lazy it }
        val client = OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain
                                .request()
                                .newBuilder()
                                .build()

                        return chain.proceed(request)
                    }
                })
                .build()

        val downloader = OkHttp3Downloader(client)

        // The application context is used because the shared instance outlives every single holder
        // and should not keep an Activity reachable.
        Picasso.Builder(itemView.context.applicationContext)
                .downloader(downloader)
                .build()
                .also { sharedPicasso = it }
    }

    private companion object {
        /**
         * Process-wide; it is written only by the lazy initializer above.
         */
        private var sharedPicasso: Picasso? = null
    }

    @BindView(R.id.newsListFirst)
    lateinit var newsListFirst: ConstraintLayout
    @BindView(R.id.newsImageViewFirst)
    lateinit var newsImageViewFirst: ImageView
    @BindView(R.id.newsDateTextViewFirst)
    lateinit var newsDateTextViewFirst: NotoSansTextView
    @BindView(R.id.newsTextViewFirst)
    lateinit var newsTextViewFirst: NotoSansTextView
    @BindView(R.id.badge_new_newsFirst)
    lateinit var badgeNewNewsFirst: ImageView

    @BindView(R.id.newsListSecond)
    lateinit var newsListSecond: ConstraintLayout
    @BindView(R.id.newsImageViewSecond)
    lateinit var newsImageViewSecond: ImageView
    @BindView(R.id.newsDateTextViewSecond)
    lateinit var newsDateTextViewSecond: NotoSansTextView
    @BindView(R.id.newsTextViewSecond)
    lateinit var newsTextViewSecond: NotoSansTextView
    @BindView(R.id.badge_new_newsSecond)
    lateinit var badgeNewNewsSecond: ImageView

    @BindView(R.id.newsListThird)
    lateinit var newsListThird: ConstraintLayout
    @BindView(R.id.newsImageViewThird)
    lateinit var newsImageViewThird: ImageView
    @BindView(R.id.newsDateTextViewThird)
    lateinit var newsDateTextViewThird: NotoSansTextView
    @BindView(R.id.newsTextViewThird)
    lateinit var newsTextViewThird: NotoSansTextView
    @BindView(R.id.badge_new_newsThird)
    lateinit var badgeNewNewsThird: ImageView

    private val mLocalCardId: String

    init {
        // This fills every lateinit @BindView field from itemView; reading one before this line
        // would throw UninitializedPropertyAccessException.
        ButterKnife.bind(this, itemView)
        val prefs = AppPrefs(itemView.context)
        this.mLocalCardId = prefs.cardId
    }

    /**
     * position is the slot number 1 to 3, passed unchanged to the analytics calls.
     */
    private fun setDataBind(position: Int, newsData: ShareLink?, newsListView: ConstraintLayout, newsImageView: ImageView,
                            newsDateTextView: NotoSansTextView, badgeNewNews: ImageView, newsTextView: NotoSansTextView) {
        if (newsData == null) {
            newsListView.visibility = View.GONE
        } else {
            newsListView.visibility = View.VISIBLE

            // Clearing first keeps no earlier drawable on screen while the load runs or after it
            // fails.
            newsImageView.setImageDrawable(null)
            picasso?.load(newsData.imageUrl?.toString())
                    ?.fit()
                    ?.into(newsImageView!!, object: Callback {
                        override fun onSuccess() {
                            newsImageView?.apply {
                                // For example, 1600x900 gives 1.777..., below 1.778, so the image
                                // is cropped to fill; 2000x900 gives 2.22, so it is shown whole
                                // inside the view.
                                val ratio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
                                // Crop images up to about 16:9, fit wider ones
                                if (ratio < 1.778) {
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                } else {
                                    scaleType = ImageView.ScaleType.FIT_CENTER
                                }
                            }
                        }

                        override fun onError(e: Exception) {
                        }
                    })

            newsListView.setOnClickListener {
                // when(true) takes the first branch whose condition holds; outside
                // BottomNavigationActivity no event is logged and the referral tag is empty.
                val textForAnalytics = when (true) {
                    (itemView.context is BottomNavigationActivity) -> {
                        with (itemView.context as BottomNavigationActivity) {
                            if (isDashboardShown()) {
                                AnalyticsTracker.ClickEventLogger.tapDashboardArticle(position)
                                "news_widget"
                            } else {
                                AnalyticsTracker.ClickEventLogger.tapInfoArticle(position)
                                "news_info"
                            }
                        }
                    }
                    else -> ""
                }

                val countryCode = WebLinkLauncher.countryCode

                // The cast needs the inflating context to be an Activity; any other context throws
                // ClassCastException on tap.
                val launcher = WebLinkLauncher(itemView.context as Activity)
                // The same tag sent to analytics is handed to withReferral before the link is
                // opened.
                launcher.openExternalLink(newsData.withReferral(textForAnalytics).toString())
            }

            // The pattern string comes from resources, so each locale can order the date parts its
            // own way.
            newsDateTextView.text = DateFormat.format(itemView.context.getString(R.string.format_daily_and_game_range),
                    newsData.startDate)
            newsTextView.text = newsData.formattedTitle()

            // Only an exact true shows the badge; false or null hide it.
            badgeNewNews.visibility = if (newsData.enabled == true) View.VISIBLE else View.GONE
        }
    }

    fun bind(data: NewsListPager) {
        newsListFirst.visibility = View.VISIBLE
        newsListSecond.visibility = View.VISIBLE
        newsListThird.visibility = View.VISIBLE
        // Each call pairs one slot of the data with that slot's own set of views.
        setDataBind(1, data.newsListFirst, newsListFirst, newsImageViewFirst, newsDateTextViewFirst, badgeNewNewsFirst, newsTextViewFirst)
        setDataBind(2, data.newsListSecond, newsListSecond, newsImageViewSecond, newsDateTextViewSecond, badgeNewNewsSecond, newsTextViewSecond)
        setDataBind(3, data.newsListThird, newsListThird, newsImageViewThird, newsDateTextViewThird, badgeNewNewsThird, newsTextViewThird)
    }
}
