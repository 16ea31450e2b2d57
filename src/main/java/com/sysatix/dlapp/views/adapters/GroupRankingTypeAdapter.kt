/*
 * Supplies a ViewPager2 with one page per group ranking type, thirteen in all, for a single group
 * and period. Each page is a GroupRankingTypeDetailFragment created on demand from groupId,
 * groupRankingPeriod and the type GroupRankingFragment.typeOf gives for the position. sendFaScreen
 * works apart from paging: callers pass a page position and its fragment, and it logs the matching
 * screen view for the current or last month. The ViewPager page-change callbacks are implemented
 * but do nothing.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.sort.GroupRankingPeriod
import app.sort.ScoreType
import app.sort.ScoreType.*
import app.ui.AnalyticsTracker.ScreenViewLogger
import com.sysatix.dlapp.fragments.groups.rankings.GroupRankingFragment
import com.sysatix.dlapp.fragments.groups.rankings.GroupRankingTypeDetailFragment

/**
 * groupRankingPeriod is fixed per adapter, so every page and every logged screen belongs to that
 * one period.
 */
class GroupRankingTypeAdapter(
    activity: FragmentActivity,
    private val context: Context?,
    private val groupId: Int,
    private val groupRankingPeriod: GroupRankingPeriod,
    private var groupRankingType: ScoreType
) : FragmentStateAdapter(activity), ViewPager.OnPageChangeListener {

    /**
     * Only the size of this array is used, as the page count. The type shown on each page comes
     * from GroupRankingFragment.typeOf.
     */
    private val rankingTypes = arrayOf(
        growthRateRating,
        growthRateStatsZeroOne,
        growthRateStatsCricket,
        scoreCountUpBest,
        scoreBull,
        scoreLowTon,
        scoreHatTrick,
        scoreHighTon,
        scoreHighOut,
        scoreThreeBed,
        scoreTonEighty,
        scoreThreeBlack,
        scoreWhiteHorse
    )

    /**
     * Resolves a string resource through the optional context, giving an empty string when context
     * is null.
     */
    private fun getString(resId: Int): String {
        return context?.getString(resId) ?: ""
    }

    override fun createFragment(position: Int): Fragment {
        // The page's type comes from GroupRankingFragment.typeOf(position), not from rankingTypes.
        return GroupRankingTypeDetailFragment.create(
            groupId, groupRankingPeriod,
            GroupRankingFragment.typeOf(position)
        )
    }

    /**
     * Thirteen pages, one per entry of rankingTypes.
     */
    override fun getItemCount(): Int = rankingTypes.size
    /**
     * Defers to FragmentStateAdapter, which uses the position as the id, so a page's fragment is
     * tied to its index.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * The page-change callbacks are left empty; scrolling or selecting a page does nothing here,
     * and screen logging runs only when sendFaScreen is called.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    // Logs the screen view for the ranking type at the given position in the current period
    fun sendFaScreen(position: Int, fragment: Fragment) {
        // A period other than current or lastMonth logs nothing.
        when (groupRankingPeriod) {
            GroupRankingPeriod.current -> {
                // The position is matched against ScoreType ordinals, not against rankingTypes or
                // typeOf, so a page is logged as a type only when its position equals that type's
                // ordinal; for example, position 0 logs rating growth only if
                // growthRateRating.ordinal is 0. A position that matches none of the thirteen
                // ordinals logs nothing.
                when (position) {
                    growthRateRating.ordinal -> {
                        // fragment.activity is passed as it is and is null if the fragment is not
                        // attached to an activity.
                        ScreenViewLogger.screenGroupRankingRatingGrowthThisMonth(fragment.activity)
                    }
                    growthRateStatsZeroOne.ordinal -> {
                        ScreenViewLogger.screenGroupRanking01StatsGrowthThisMonth(fragment.activity)

                    }
                    growthRateStatsCricket.ordinal -> {
                        ScreenViewLogger.screenGroupRankingCricketStatsGrowthThisMonth(fragment.activity)
                    }

                    // The remaining branches are the ten score types, each with its own this-month
                    // logger.
                    scoreCountUpBest.ordinal -> {
                        ScreenViewLogger.screenGroupRankingCountUpBestThisMonth(fragment.activity)

                    }
                    scoreBull.ordinal -> {
                        ScreenViewLogger.screenGroupRankingBullTotalThisMonth(fragment.activity)

                    }
                    scoreLowTon.ordinal -> {
                        ScreenViewLogger.screenGroupRankingLowTonThisMonth(fragment.activity)

                    }
                    scoreHatTrick.ordinal -> {
                        ScreenViewLogger.screenGroupRankingHatTrickThisMonth(fragment.activity)

                    }

                    scoreHighTon.ordinal -> {
                        ScreenViewLogger.screenGroupRankingHighTonThisMonth(fragment.activity)

                    }
                    scoreHighOut.ordinal -> {
                        ScreenViewLogger.screenGroupRankingHighOutThisMonth(fragment.activity)

                    }
                    scoreThreeBed.ordinal -> {
                        ScreenViewLogger.screenGroupRanking3InABedThisMonth(fragment.activity)

                    }
                    scoreTonEighty.ordinal -> {
                        ScreenViewLogger.screenGroupRankingTon80ThisMonth(fragment.activity)

                    }
                    scoreThreeBlack.ordinal -> {
                        ScreenViewLogger.screenGroupRanking3BlackThisMonth(fragment.activity)

                    }
                    scoreWhiteHorse.ordinal -> {
                        ScreenViewLogger.screenGroupRankingWhiteHrsThisMonth(fragment.activity)

                    }
                }
            }
            // Mirrors the current-month branch case for case with last-month loggers; a type added
            // to one branch needs a matching case in the other to be logged in both periods.
            GroupRankingPeriod.lastMonth -> {
                when (position) {
                    growthRateRating.ordinal -> {
                        ScreenViewLogger.screenGroupRankingRatingGrowthLastMonth(fragment.activity)

                    }
                    growthRateStatsZeroOne.ordinal -> {
                        ScreenViewLogger.screenGroupRanking01StatsGrowthLastMonth(fragment.activity)

                    }
                    growthRateStatsCricket.ordinal -> {
                        ScreenViewLogger.screenGroupRankingCricketStatsGrowthLastMonth(fragment.activity)
                    }
                    scoreCountUpBest.ordinal -> {
                        ScreenViewLogger.screenGroupRankingCountUpBestLastMonth(fragment.activity)

                    }
                    scoreBull.ordinal -> {
                        ScreenViewLogger.screenGroupRankingBullTotalLastMonth(fragment.activity)

                    }
                    scoreLowTon.ordinal -> {
                        ScreenViewLogger.screenGroupRankingLowTonLastMonth(fragment.activity)

                    }
                    scoreHatTrick.ordinal -> {
                        ScreenViewLogger.screenGroupRankingHatTrickLastMonth(fragment.activity)

                    }

                    scoreHighTon.ordinal -> {
                        ScreenViewLogger.screenGroupRankingHighTonLastMonth(fragment.activity)

                    }
                    scoreHighOut.ordinal -> {
                        ScreenViewLogger.screenGroupRankingHighOutLastMonth(fragment.activity)

                    }
                    scoreThreeBed.ordinal -> {
                        ScreenViewLogger.screenGroupRanking3InABedLastMonth(fragment.activity)

                    }
                    scoreTonEighty.ordinal -> {
                        ScreenViewLogger.screenGroupRankingTon80LastMonth(fragment.activity)

                    }
                    scoreThreeBlack.ordinal -> {
                        ScreenViewLogger.screenGroupRanking3BlackLastMonth(fragment.activity)

                    }
                    scoreWhiteHorse.ordinal -> {
                        ScreenViewLogger.screenGroupRankingWhiteHrsLastMonth(fragment.activity)

                    }
                }
            }
        }
    }
}
