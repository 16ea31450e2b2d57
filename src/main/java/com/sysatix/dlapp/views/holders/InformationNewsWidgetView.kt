/*
 * Fetches the news Selection for the stored card id and shows it in a ViewPager, or shows the
 * error view when the Selection has no choices. The NewsListAdapter is created on the first
 * successful load and reused afterwards with new data. The pager height is set to up to three rows
 * of 80 dp. Two click targets log an analytics event and open news through WebLinkLauncher once
 * setParentActivity has been called. The list property reads and writes through the adapter for
 * instance-state saving.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.model2.Selection
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import app.ui.BundleMapper
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.NewsListAdapter
import kotlin.math.min

class InformationNewsWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.errorNewsView)
    lateinit var errorNewsView: ConstraintLayout
    @BindView(R.id.newsListContainer)
    lateinit var newsListContainer: ConstraintLayout
    @BindView(R.id.newsListView)
    lateinit var newsListView: ViewPager
    private var parentActivity: Activity? = null

    private var newsAdapter: NewsListAdapter? = null

    init {
        View.inflate(context, R.layout.item_others_news, this)
        ButterKnife.bind(this)
    }

    /**
     * Before loadNews creates the adapter, get returns null and set is dropped, so state restored
     * before the first load is lost.
     */
    var list: Selection?
        get() = newsAdapter?.newsData
        set(newsData) {
            if (newsData != null) { newsAdapter?.newsData = newsData }
        }

    fun setParentActivity(activity: Activity) {
        parentActivity = activity
    }

    fun loadNews() {
        val cardId = AppPrefs.getInstance(context).cardId
        val repository = ApiRepository(context)

        // A null response returns early and leaves both views as they were.
        val news = repository.getNews(cardId) ?: return
        if (news.choices.isNullOrEmpty()) {
            errorNewsView.visibility = VISIBLE
            newsListContainer.visibility = GONE
            return
        }

        errorNewsView.visibility = GONE
        newsListContainer.visibility = VISIBLE

        if (news.choices != null) {
            // The adapter is attached only once; later loads just swap its data.
            if (newsAdapter == null) {
                newsAdapter = NewsListAdapter(context)
                newsAdapter?.newsData = news
                newsListView.adapter = newsAdapter
            } else {
                newsAdapter?.newsData = news
            }
        }

        // Show at most three rows of 80dp each
        val adapterLines = (80 * context.resources.displayMetrics.density + 0.5f).toInt() * min(news.choices?.size
                ?: 0, 3)
        // Each 80 dp row is rounded before multiplying. At density 2.0 that is 160 × 3 = 480 px;
        // two items give 320 px.
        newsListView.layoutParams.height = adapterLines
    }

    @OnClick(R.id.newsListLink)
    fun onClickNewsList() {
        // Clicks do nothing until setParentActivity has supplied an activity.
        val activity = parentActivity ?: return
        AnalyticsTracker.ClickEventLogger.tapInfoNewsLastLink()
        WebLinkLauncher(activity).openNews()
    }

    @OnClick(R.id.listLinkNewsPage)
    fun onClickNewsListHeader() {
        val activity = parentActivity ?: return
        AnalyticsTracker.ClickEventLogger.tapInfoNewsTitle()
        WebLinkLauncher(activity).openNews()
    }

    /**
     * Non-Bundle state is ignored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle
        if( bundle != null ) {
            list = BundleMapper.bundleToNewsFeed(bundle.getBundle("list") )
            super.onRestoreInstanceState( bundle.getParcelable<Parcelable>("super") )
        }
    }
    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable( "super", super.onSaveInstanceState() )
            // list may be null here if loadNews never created the adapter.
            putBundle( "list", BundleMapper.newsFeedToBundle( list ) )
        }
    }
}
