/*
 * Shows a group's ranking for one score type in two month tabs, this month and last month, inside
 * a ViewPager2 that only the tabs can move. newInstance packs the group id, period ordinal and
 * type ordinal into the arguments, and onCreateView decodes them with periodOf and typeOf before
 * configuring the pager and tabs. The companion object holds one ranking map per month, shared by
 * every instance. loadRankings fetches each map on first need, and onResume empties both so the
 * next load asks the server again.
 */
package com.sysatix.dlapp.fragments.groups.rankings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import app.model3.Score
import app.sort.GroupRankingPeriod
import app.sort.ScoreType
import app.storage.ApiRepository
import app.ui.TextFormatter
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupRankingMonthAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class GroupRankingFragment : BaseFragment() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout
    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager2

    /**
     * Tab position indexes this array while the opening page comes from a period ordinal, so the
     * title order must follow the ordinal order of GroupRankingPeriod.
     */
    private val tabTitles = arrayOf(
        R.string.This_Month,
        R.string.Last_Month
    )

    /**
     * Replaced in onCreateView from the "RANKING_TYPE" argument and again on every page selection,
     * and copied into the adapter each time.
     */
    var rankingType: ScoreType = ScoreType.growthRateRating
    private var unbinder: Unbinder? = null

    private val groupId by lazy { requireArguments().getInt("RANKING") }

    override fun onResume() {
        super.onResume()

        // 参照を全て解放
        currentRankings = null
        lastMonthRankings = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_ranking_group_detail, container, false)
        // An unknown stored value decodes to growthRateRating.
        rankingType = FACTORY.typeOf(requireArguments().getInt("RANKING_TYPE"))
        unbinder = ButterKnife.bind(this, v)

        // ビューのセットアップ
        toolbarTitle.setText(R.string.RANKING)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(this.createViewClickListener())

        //-- 厳密にnullチェックするために一度受ける
        val memberAdapter: GroupRankingMonthAdapter? = context?.let {
            GroupRankingMonthAdapter(activity as BottomNavigationActivity, it, groupId, rankingType)
        }
        memberAdapter?.groupRankingType = rankingType

        // セットアップ
        // -- set up view pager
        val monthAdapter = memberAdapter
        viewPager.adapter = memberAdapter
        // A stored ordinal that matches neither period, for example -1, opens the current-month
        // page.
        viewPager.currentItem = FACTORY.periodOf(requireArguments().getInt("RANKING_MONTH")).ordinal // 指定月
        viewPager.requestDisallowInterceptTouchEvent(true)
        // With swipes disabled, pages change only through the tabs attached below.
        viewPager.isUserInputEnabled = false // swipe 無効化
        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 現在のタイプを記録
                rankingType = FACTORY.typeOf(GroupRankingMonthFragment.getSelectedPosition())

                // 最新のランキングタイプを記録
                monthAdapter?.groupRankingType = rankingType
            }
        })

        // -- set up tab
        TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()

        // -- フォント変更
        TextFormatter.applyTabFonts(tabLayout)

        return v
    }

    companion object FACTORY {

        /**
         * An index equal to lastMonth.ordinal gives lastMonth; every other value, including
         * out-of-range ones, gives current.
         */
        fun periodOf(index: Int): GroupRankingPeriod {
            return if (index == GroupRankingPeriod.current.ordinal) {
                GroupRankingPeriod.current
            } else if (index == GroupRankingPeriod.lastMonth.ordinal) {
                GroupRankingPeriod.lastMonth
            } else GroupRankingPeriod.current
        }

        /**
         * アダプターからビューにセットされているタイプを紐づける。
         */
        fun typeOf(type: Int): ScoreType =
            when {
                // Each branch compares against one constant's ordinal, so an int equal to
                // scoreBull.ordinal returns scoreBull, while a value matching no listed ordinal,
                // such as -1, ends in growthRateRating.
                type == ScoreType.growthRateRating.ordinal -> ScoreType.growthRateRating
                type == ScoreType.growthRateStatsZeroOne.ordinal -> ScoreType.growthRateStatsZeroOne
                type == ScoreType.growthRateStatsCricket.ordinal -> ScoreType.growthRateStatsCricket
                type == ScoreType.scoreCountUpBest.ordinal -> ScoreType.scoreCountUpBest
                type == ScoreType.scoreBull.ordinal -> ScoreType.scoreBull
                type == ScoreType.scoreLowTon.ordinal -> ScoreType.scoreLowTon
                type == ScoreType.scoreHatTrick.ordinal -> ScoreType.scoreHatTrick
                type == ScoreType.scoreHighTon.ordinal -> ScoreType.scoreHighTon
                type == ScoreType.scoreHighOut.ordinal -> ScoreType.scoreHighOut
                type == ScoreType.scoreThreeBed.ordinal -> ScoreType.scoreThreeBed
                type == ScoreType.scoreTonEighty.ordinal -> ScoreType.scoreTonEighty
                type == ScoreType.scoreThreeBlack.ordinal -> ScoreType.scoreThreeBlack
                type == ScoreType.scoreWhiteHorse.ordinal -> ScoreType.scoreWhiteHorse
                else -> ScoreType.growthRateRating // everything or mismatch type.
            }

        // 画面表示時に１回しかサーバーにリクエストしない。
        /** 今月のランキング一覧 */
        private var currentRankings: Map<ScoreType, List<Score>>? = null
        /** 先月のランキング一覧 */
        private var lastMonthRankings: Map<ScoreType, List<Score>>? = null

        // ランキング取得
        fun loadRankings(
            context: Context?,
            groupId: Int,
            groupRankingPeriod: GroupRankingPeriod,
            groupRankingType: ScoreType
        ): List<Score> {

            // ランキングの新規取得・更新
            if (currentRankings == null) {
                // Each month's map is fetched only while its cache is null, so the first call
                // fetches both months and later calls reuse them until onResume clears them.
                currentRankings = ApiRepository(context).getGroupRankingScoreMap(groupId, GroupRankingPeriod.current) as Map<ScoreType, List<Score>>?
            }

            if (lastMonthRankings == null) {
                lastMonthRankings = ApiRepository(context).getGroupRankingScoreMap(groupId, GroupRankingPeriod.lastMonth) as Map<ScoreType, List<Score>>?
            }

            // The when has no else branch, which compiles only because it covers every
            // GroupRankingPeriod; a null map becomes an empty HashMap, and a type missing from the
            // map returns an empty list.
            val current = when(groupRankingPeriod) {
                GroupRankingPeriod.current -> currentRankings
                GroupRankingPeriod.lastMonth -> lastMonthRankings
            } ?: HashMap()

            // スコア用のランキング
            return current[groupRankingType] ?: ArrayList()
        }

        /**
         * グループランキング表示用のFragmentインスタンスを生成する。
         */
        fun newInstance(
            groupId: Int,
            groupRankingPeriod: GroupRankingPeriod,
            groupRankingType: ScoreType): Fragment {
            // All three values travel as ints and are read back in onCreateView through groupId,
            // periodOf and typeOf.
            return GroupRankingFragment().apply {
                arguments = Bundle().apply {
                    putInt("RANKING", groupId)
                    putInt("RANKING_MONTH", groupRankingPeriod.ordinal)
                    putInt("RANKING_TYPE", groupRankingType.ordinal)
                }
            }
        }
    }
}
