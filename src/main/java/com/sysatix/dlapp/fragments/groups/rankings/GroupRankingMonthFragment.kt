/*
 * Shows a swipeable set of statistic pages for one group and month, with a TabLayout whose titles
 * come from a fixed array indexed by page position. The arguments written by create are read
 * lazily on first use in onCreateView. That method builds a GroupRankingTypeAdapter, opens the
 * page for the requested type's ordinal and links the tabs through TabLayoutMediator. Each page
 * selection updates this instance's selectedTypeIndex and the companion's shared selectedPosition.
 * onResume then uses the shared value to move this instance to the page last picked in any
 * instance. Page index, tab index and ScoreType ordinal are treated as the same number throughout.
 */
package com.sysatix.dlapp.fragments.groups.rankings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupRankingTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.sort.GroupRankingPeriod
import app.sort.ScoreType
import app.ui.TextFormatter

/**
 * グループランキングの月別画面 — 13 個の統計タブを ViewPager2 で切り替える Fragment。
 */
class GroupRankingMonthFragment : BaseFragment() {
    /**
     * Shared by every instance of this fragment, so it persists across fragments. -1 means no page
     * change has been recorded yet; the guard in onResume skips re-selection in that case.
     */
    companion object {
        /**
         * Written only by onPageSelected through setSelectedPosition and reset in onDestroy.
         */
        private var selectedPosition = -1

        /**
         * 直近にページ変更で選択された統計タイプの ordinal。
         */
        fun getSelectedPosition(): Int = selectedPosition

        /**
         * Accepts any int without checking; onResume acts only on values of 0 or more.
         */
        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        /**
         * Stores the month as a raw int and the type as its ordinal, under keys that groupIdOf,
         * periodOf and rankingTypeOf must read back exactly.
         */
        fun create(
            groupId: Int,
            month: Int,
            groupRankingType: ScoreType,
        ): GroupRankingMonthFragment {
            val fragment = GroupRankingMonthFragment()
            val b = Bundle().apply {
                putInt("RANKING_GROUP_ID", groupId)
                putInt("RANKING_MONTH", month)
                putInt("RANKING_TYPE", groupRankingType.ordinal)
            }
            fragment.arguments = b
            return fragment
        }
    }

    /** 13 個の統計タブタイトル (ordinal 順)。 */
    private val tabTitles = arrayOf(
        R.string.RATING_Growth,
        R.string.ZeroOneStats_Growth,
        R.string.CRICKET_STATS_Growth,
        R.string.COUNTUP_Best_Score,
        R.string.BULL_Total,
        R.string.low_ton,
        R.string.hat_trick,
        R.string.high_ton,
        R.string.high_out,
        R.string.three_in_a_bed,
        R.string.ton_80,
        R.string.three_in_the_black,
        R.string.white_horse,
    )

    // 引数 Bundle から遅延取得する値。
    private val groupId: Int by lazy { groupIdOf(this) }
    /**
     * Like the other two lazy values, this is first read in onCreateView; requireArguments throws
     * if the fragment has no arguments, so instances should come from create.
     */
    private val period: GroupRankingPeriod by lazy { periodOf(this) }
    private val rankingType: ScoreType by lazy { rankingTypeOf(this) }

    private var unbinder: Unbinder? = null
    @BindView(R.id.rankingTypeViewPager)
    lateinit var rankingTypeViewPager: ViewPager2

    @BindView(R.id.rankingTypeTab)
    lateinit var rankingTypeTab: TabLayout

    /**
     * This starting value is replaced with rankingType's ordinal in onCreateView.
     */
    private var selectedTypeIndex: Int = ScoreType.growthRateRating.ordinal
    private var adapter: GroupRankingTypeAdapter? = null
    private var tabsAttached: Boolean = false

    override fun onResume() {
        super.onResume()
        adapter?.sendFaScreen(rankingTypeViewPager.currentItem, this)
        // For example, if another instance recorded page 4 while this one still holds 0, this
        // switches to ScoreType 4; the -1 guard leaves the page alone when nothing has been
        // recorded.
        if (selectedPosition >= 0 && selectedTypeIndex != selectedPosition) {
            selectRankingType(GroupRankingFragment.FACTORY.typeOf(selectedPosition))
        }
    }

    /** 指定された [ScoreType] タブをアクティブにする。 */
    fun selectRankingType(groupRankingType: ScoreType) {
        // Before onCreateView sets the adapter there are no pages, so the call does nothing.
        if (rankingTypeViewPager.adapter != null) {
            // The ordinal is used directly as the page index, so the adapter's pages must follow
            // ScoreType order.
            rankingTypeViewPager.currentItem = groupRankingType.ordinal
            // Moves the tab indicator straight to the target tab with zero offset, then selects
            // that tab so the tab row matches the pager.
            rankingTypeTab.setScrollPosition(groupRankingType.ordinal, 0f, false)
            rankingTypeTab.getTabAt(groupRankingType.ordinal)?.select()
        }
    }

    /**
     * 現在表示中の統計タイプ index を保持する。
     */
    fun setCurrentType(position: Int) {
        selectedTypeIndex = position
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.view_group_ranking_month_fragment, container, false,
        )
        unbinder = ButterKnife.bind(this, view)

        // The host activity must be a BottomNavigationActivity, or this cast throws.
        adapter = GroupRankingTypeAdapter(
            activity as BottomNavigationActivity,
            context,
            groupId,
            period,
            rankingType,
        )
        rankingTypeViewPager.adapter = adapter
        // ページ変更時に選択中の統計タイプを記録し、画面を送信する。
        rankingTypeViewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The index, the shared position and sendFaScreen run once per selected page.
                    setCurrentType(position)
                    setSelectedPosition(position)
                    adapter?.sendFaScreen(
                        position,
                        this@GroupRankingMonthFragment,
                    )
                }
            },
        )

        selectedTypeIndex = rankingType.ordinal
        // Opens the page matching the type passed to create.
        rankingTypeViewPager.currentItem = selectedTypeIndex
        val fragment = this
        val configureObj = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            configureTab(fragment, tab, position)
        }
        // attach creates one tab per adapter page and calls configureTab with its position, so the
        // adapter must not have more pages than tabTitles has entries.
        TabLayoutMediator(rankingTypeTab, rankingTypeViewPager, configureObj).attach()
        // Called after attach, once the tabs exist.
        TextFormatter.applyTabFonts(rankingTypeTab)
        tabsAttached = true

        return view
    }

    override fun onDestroy() {
        unbinder?.unbind()
        // Resets to -1, so a later instance skips the guard in onResume until a page is recorded.
        selectedPosition = -1
        super.onDestroy()
    }

    private fun groupIdOf(f: GroupRankingMonthFragment): Int = f.requireArguments().getInt("RANKING_GROUP_ID")

    private fun periodOf(f: GroupRankingMonthFragment): GroupRankingPeriod =
        GroupRankingFragment.FACTORY.periodOf(f.requireArguments().getInt("RANKING_MONTH"))

    private fun rankingTypeOf(f: GroupRankingMonthFragment): ScoreType =
        GroupRankingFragment.FACTORY.typeOf(f.requireArguments().getInt("RANKING_TYPE"))

    private fun configureTab(
        f: GroupRankingMonthFragment,
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // Indexes tabTitles by position; the 13 titles are in the same order as the pages.
        tab.setText(f.tabTitles[position])
    }
}
