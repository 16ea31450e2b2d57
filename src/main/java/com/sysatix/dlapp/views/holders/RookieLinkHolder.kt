/*
 * ViewHolder for a card with five link areas. Each tap logs its analytics event, opens its page
 * through a WebLinkLauncher and then disables all five areas. Further taps are ignored until
 * enableLinks is called. The launcher is created once in init from the item view's context, which
 * must be an Activity.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R

import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker

/**
 * 新人向けリンクカードViewHolder
 */
class RookieLinkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.basicContainer)
    @JvmField var basicContainer: RelativeLayout? = null
    @BindView(R.id.ratingContainer)
    @JvmField var ratingContainer: RelativeLayout? = null
    @BindView(R.id.zeroOneContainer)
    @JvmField var zeroOneContainer: RelativeLayout? = null
    @BindView(R.id.cricketContainer)
    @JvmField var cricketContainer: RelativeLayout? = null
    @BindView(R.id.countUpContainer)
    @JvmField var countUpContainer: RelativeLayout? = null
    private val navigator : WebLinkLauncher
    private val context: Context

    init {
        ButterKnife.bind(this, itemView)
        context = itemView.context
        // This cast fails unless the item view was inflated with an Activity context.
        navigator = WebLinkLauncher(itemView.context as Activity) // navigatorの初期化
        itemView.requestLayout()
        // Measuring with a spec of 0 means size 0 with UNSPECIFIED mode, so the view measures at
        // its natural size.
        itemView.measure(0, 0)
    }

    //全てのリンクボタンを無効にする
    fun disableLinks() {
        // A disabled view performs no clicks, so none of the handlers below can fire again while
        // the links are disabled.
        basicContainer?.isEnabled = false
        ratingContainer?.isEnabled = false
        zeroOneContainer?.isEnabled = false
        cricketContainer?.isEnabled = false
        countUpContainer?.isEnabled = false
    }
    //全てのリンクボタンを有効にする
    fun enableLinks() {
        // This is the only place in the holder that re-enables the links, so the owner must call
        // it, for example when returning to the screen.
        basicContainer?.isEnabled = true
        ratingContainer?.isEnabled = true
        zeroOneContainer?.isEnabled = true
        cricketContainer?.isEnabled = true
        countUpContainer?.isEnabled = true
    }

    // ダーツの基本
    @OnClick(R.id.basicContainer)
    fun onClickBasicLink() {
        // Each handler follows the same order: log the event, open the page, then block repeat
        // taps.
        AnalyticsTracker.ClickEventLogger.tapDashboardAboutDarts()
        navigator.openEnjoyBasic()
        disableLinks()
    }

    // レーティングって？
    @OnClick(R.id.ratingContainer)
    fun onClickRatingLink() {
        AnalyticsTracker.ClickEventLogger.tapDashboardHelpRating()
        navigator.openEnjoyRating()
        disableLinks()
    }

    // 01って？
    @OnClick(R.id.zeroOneContainer)
    fun onClickZeroOneLink() {
        AnalyticsTracker.ClickEventLogger.tapDashboardRule01()
        navigator.openEnjoy01Games()
        disableLinks()
    }

    // Cricketって？
    @OnClick(R.id.cricketContainer)
    fun onClickCricketLink() {
        AnalyticsTracker.ClickEventLogger.tapDashboardRuleCricket()
        navigator.openEnjoyCricket()
        disableLinks()
    }

    // CountUpって？
    @OnClick(R.id.countUpContainer)
    fun onClickCountUpLink() {
        AnalyticsTracker.ClickEventLogger.tapDashboardRuleCountUp()
        navigator.openEnjoyCountUp()
        disableLinks()
    }
}
