package com.sysatix.dlapp.views.holders

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.NewsListWidgetAdapter

import app.storage.ApiRepository
import app.storage.AppPrefs

import kotlin.math.min

/**
 * WidgetNewsHolder는 위젯 목록의 뉴스 영역을 관리하는 ViewHolder입니다.
 *
 * - 뉴스 리스트의 렌더링을 담당
 * - ViewPager 기반으로 뉴스 목록을 구성
 *
 * 이 클래스는 뉴스 위젯 영역의 UI 초기화 및 데이터 바인딩을 전담합니다.
 */

class WidgetNewsHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private var adapter: NewsListWidgetAdapter? = null
    private val context = itemView.context

    /** 뉴스 항목 컨테이너 */
    @BindView(R.id.newsListView)
    lateinit var newsListView: ViewPager

    /** 에러 메시지 표시 뷰 */
    @BindView(R.id.errorNewsView)
    lateinit var errorNewsView: ConstraintLayout

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * 뉴스 데이터를 불러와 리스트뷰에 갱신합니다.
     */
    fun updateNewsList() {
        val cardId = AppPrefs.getInstance(context).cardId
        // A null response returns early and leaves both views as they were.
        val news = ApiRepository(context).getWidgetNewsList(cardId) ?: return

        if (news.choices.isNullOrEmpty() || news.choices?.size!! <= 0) {
            errorNewsView.visibility = View.VISIBLE
            newsListView.visibility = View.GONE
            return
        }

        errorNewsView.visibility = View.GONE
        newsListView.visibility = View.VISIBLE

        // 뉴스 데이터 바인딩
        if (news.choices != null) {
            // The adapter is created and attached to the ViewPager once, then only fed new data.
            adapter?.let {
                it.newsData = news
            } ?: run {
                adapter = NewsListWidgetAdapter(context).apply {
                    this.newsData = news
                }
                newsListView.adapter = adapter
            }
        }

        // 80dp in pixels, plus 0.5 for rounding. For example, density 2 gives 160.5.
        val newsHeight = 80 * context.resources.displayMetrics.density + 0.5f
        // The height covers at most three items. Five items at density 2 give (160.5 × 3).toInt()
        // = 481.
        val heightVal = news.choices?.let { choices -> min(choices.size, 3) } ?: 0

        newsListView.layoutParams.height = (newsHeight * heightVal).toInt()
    }

    /**
     * 뉴스 위젯 길게 누르기 이벤트 처리
     */
    fun setItemLongClickListener(longClickListener: View.OnLongClickListener) {
        itemView.setOnLongClickListener(longClickListener)
    }

}
