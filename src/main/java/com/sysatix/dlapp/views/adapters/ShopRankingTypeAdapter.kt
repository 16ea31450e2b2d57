/*
 * Pages through every ScoreType for one period and one shop. Each page gets a
 * ShopRankingTypeDetailFragment. The page count is the number of ScoreType entries, and a page
 * position is turned into a type by ScoreType.fromValue. All three ViewPager.OnPageChangeListener
 * callbacks are empty. Screen-view analytics happen only when a caller invokes sendFaScreen with a
 * position and the shown fragment. That method picks a this-month or last-month event from the
 * period and the ScoreType whose ordinal equals the position.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sysatix.dlapp.fragments.ShopRankingTypeDetailFragment

import app.support.ScoreType
import app.ui.AnalyticsTracker

class ShopRankingTypeAdapter(
    activity: FragmentActivity,
    private val context: Context?,
    private val period: Int,
    private val encryptShopId: String
) : FragmentStateAdapter(activity), ViewPager.OnPageChangeListener {
    /**
     * There is one page per ScoreType entry, so adding an entry adds a page.
     */
    override fun getItemCount(): Int {
        return ScoreType.entries.size
    }

    /**
     * If fromValue finds no type for the position, the page falls back to scoreBull instead of
     * failing.
     */
    override fun createFragment(position: Int): Fragment {
        return ShopRankingTypeDetailFragment.Companion.newInstance(
            period,
            ScoreType.fromValue(position) ?: ScoreType.scoreBull,
            encryptShopId
        )
    }

    /**
     * This defers to the FragmentStateAdapter default, which uses the position as the item id.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Page selection triggers nothing here, so analytics depend entirely on outside calls to
     * sendFaScreen.
     */
    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {}

    // Period 0 logs the this-month screens, period 1 the last-month screens
    fun sendFaScreen(position: Int, fragment: Fragment) {
        // Any period other than 0 or 1 logs nothing. The same is true for a position that equals
        // none of the six listed ordinals.
        when (period) {
            // The position is matched against enum ordinals, while createFragment maps positions
            // with fromValue.
            0 -> if (position == ScoreType.scoreBull.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingBullTotalThisMonth(fragment.activity)
            } else if (position == ScoreType.scoreHatTrick.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingHatTrickThisMonth(fragment.activity)
            } else if (position == ScoreType.scoreCountUpBest.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingCountUpBestThisMonth(fragment.activity)
            } else if (position == ScoreType.scoreCricketCountUpBest.ordinal) {
                // scoreCricketCountUpBest is logged under the Center count-up screen event.
                AnalyticsTracker.ScreenViewLogger.screenShopRankingCenterCountUpBestThisMonth(fragment.activity)
            } else if (position == ScoreType.scoreShootOutBest.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingShootoutThisMonth(fragment.activity)
            } else if (position == ScoreType.scoreEaglesEyeBest.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingEagleseyeThisMonth(fragment.activity)
            }

            // This mirrors the period 0 branch with the same six types in the same order, but
            // calls the LastMonth loggers.
            1 -> if (position == ScoreType.scoreBull.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingBullTotalLastMonth(fragment.activity)
            } else if (position == ScoreType.scoreHatTrick.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingHatTrickLastMonth(fragment.activity)
            } else if (position == ScoreType.scoreCountUpBest.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingCountUpBestLastMonth(fragment.activity)
            } else if (position == ScoreType.scoreCricketCountUpBest.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingCenterCountUpBestLastMonth(fragment.activity)
            } else if (position == ScoreType.scoreShootOutBest.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingShootoutLastMonth(fragment.activity)
            } else if (position == ScoreType.scoreEaglesEyeBest.ordinal) {
                AnalyticsTracker.ScreenViewLogger.screenShopRankingEagleseyeLastMonth(fragment.activity)
            }
        }
    }
}
