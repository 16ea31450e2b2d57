/*
 * Binds the dashboard link buttons with ButterKnife. Each click handler logs the tap through
 * ClickEventLogger and then opens a screen through a WebLinkLauncher built from the hosting
 * Activity. If the view's context is not an Activity, the tap is logged but nothing opens.
 * updateGoodsIcon shows or hides the goods button and picks its top icon from a stored stat.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.storage.AppPrefs
import app.storage.WebLinkLauncher

import app.ui.AnalyticsTracker.ClickEventLogger

/**
 * WidgetLinksHolder는 위젯 목록의 메뉴(링크 버튼 그룹)를 관리하는 ViewHolder입니다.
 *
 * - 상점/랭킹/시합 일정/매장 검색 등 각 항목 버튼 바인딩 및 클릭 처리
 * - 항목 클릭 시 로그를 남기고 해당 페이지로 이동
 */

class WidgetLinksHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Captured once at construction and used for preferences and drawables.
     */
    private val context = itemView.context

    @BindView(R.id.goodsContainer)
    lateinit var goodsContainer: NotoSansTextView

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * A new launcher is built for every click. It is null when the item view's context is not an
     * Activity instance, and a wrapping context also fails this cast.
     */
    private fun getScreenNavigator(): WebLinkLauncher? {
        val activity = (this.itemView.context as? Activity)
            ?: return null

        return WebLinkLauncher(activity)
    }

    fun updateGoodsIcon() {
        val stats = AppPrefs.getInstance(context).getHiveStats()
        // A stat of 0 or less hides the button, 1 shows the plain shopping icon, and 2 or more
        // shows the coupon icon, always placed above the text.
        if (stats >= 1) {
            goodsContainer.visibility = View.VISIBLE
            goodsContainer.setCompoundDrawablesWithIntrinsicBounds(
                null,
                context.getDrawable(
                    if (stats >= 2)
                        R.drawable.ic_shopping_coupon_color_40
                    else
                        R.drawable.ic_shopping_color_40
                ),
                null,
                null
            )
        } else {
            goodsContainer.visibility = View.GONE
        }
    }

    /**
     * The listener covers the whole item view, not the individual buttons.
     */
    fun setItemLongClickListener(longClickListener: View.OnLongClickListener) {
        itemView.setOnLongClickListener(longClickListener)
    }

    /** 랭킹 클릭 시 */
    @OnClick(R.id.rankingContainer)
    fun onClickRankingContainer() {
        ClickEventLogger.tapDashboardRanking()
        val navigator = getScreenNavigator()
        navigator?.openRanking()
    }

    /** 시합 일정 클릭 시 */
    @OnClick(R.id.leagueContainer)
    fun onClickLeagueContainer() {
        ClickEventLogger.tapDashboardLeague()
        val navigator = getScreenNavigator()
        navigator?.openLeagueSchedule()
    }

    /** 굿즈 메뉴 클릭 시 */
    @OnClick(R.id.goodsContainer)
    fun onClickGoodsContainer() {
        ClickEventLogger.tapDashboardGoods()
        val navigator = getScreenNavigator()
        navigator?.openStore()
    }

    /** 상점 클릭 시 */
    @OnClick(R.id.homeShopContainer)
    fun onClickHomeShopContainer() {
        ClickEventLogger.tapDashboardHomeshop()
        val navigator = getScreenNavigator()
        navigator?.openHomeShop()

    }

    /** 매장 검색 클릭 시 */
    @OnClick(R.id.searchContainer)
    fun onClickSearchContainer() {
        ClickEventLogger.tapDashboardSearchShop()
        val navigator = getScreenNavigator()
        navigator?.openSearchHelp()
    }

    /** 어디있니 클릭 시 */
    @OnClick(R.id.whereContainer)
    fun onClickWhereContainer() {
        ClickEventLogger.tapDashboardWhereNow()
        val navigator = getScreenNavigator()
        navigator?.openImadoko()
    }

    /** 어워드 영화 클릭시 */
    @OnClick(R.id.awardMovieContainer)
    fun onClickAwardMovieContainer() {
        // This handler logs a coin shop tap and opens the coin store.
        ClickEventLogger.tapDashboardCoinShop()
        val navigator = getScreenNavigator()
        navigator?.openCoinStore()
    }

    /** 테마 클릭 시 */
    @OnClick(R.id.themeContainer)
    fun onClickThemeContainer() {
        ClickEventLogger.tapDashboardCustomize()
        val navigator = getScreenNavigator()
        navigator?.openCustomizeDl3()
    }

}
