/*
 * Feeds a ViewPager2 two month pages, one ShopRankingMonthFragment per tab. Each fragment is built
 * from its page position, the current score type and the shop id. The tab titles are loaded from
 * string resources in init, but this class only uses how many there are.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.ShopRankingMonthFragment

import app.support.ScoreType

class ShopRankingMonthAdapter(
    activity: FragmentActivity, context: Context, private var shopRankingType: ScoreType, private var encryptShopId: String
) : FragmentStateAdapter(activity) {
    /**
     * There are two entries, the This_Month and Last_Month strings, so the pager has exactly two
     * pages.
     */
    private val tabs: Array<String>

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        // Fields are read at creation time, so a fragment created earlier keeps the score type it
        // was given.
        return ShopRankingMonthFragment.newInstance(position, shopRankingType, encryptShopId)
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Only fragments that createFragment builds after this call receive the new type.
     */
    fun setShopRankingType(shopRankingType: ScoreType) {
        this.shopRankingType = shopRankingType
    }

    init {
        tabs = arrayOf(
            context.getString(R.string.This_Month), context.getString(R.string.Last_Month)
        )
    }
}
