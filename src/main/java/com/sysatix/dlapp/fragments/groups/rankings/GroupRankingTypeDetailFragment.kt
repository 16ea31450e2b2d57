/*
 * Shows one ranking list for a group, period and statistic type as a vertical RecyclerView, or an
 * image in its place when the list is empty. create packs the three values into the arguments as
 * ints, and the lazy getters decode them through GroupRankingFragment.FACTORY on first use in
 * onCreateView. The rankings are fetched once there and handed to GroupRankingDetailAdapter, with
 * nothing in this fragment reloading them afterwards.
 */
package com.sysatix.dlapp.fragments.groups.rankings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupRankingDetailAdapter
import app.sort.GroupRankingPeriod
import app.sort.ScoreType

/**
 * グループ別統計 — 統計タイプ別の詳細一覧を表示する Fragment。
 */
class GroupRankingTypeDetailFragment : BaseFragment() {
    companion object {
        /**
         * The period is stored as its enum ordinal, and the group id uses the key ARG_GROUP_ID,
         * which getGroupId must match.
         */
        fun create(
            groupId: Int,
            groupRankingPeriod: GroupRankingPeriod,
            groupRankingType: ScoreType,
        ): Fragment {
            val fragment = GroupRankingTypeDetailFragment()
            val b = Bundle().apply {
                putInt("ARG_GROUP_ID", groupId)
                putInt("RANKING_MONTH", groupRankingPeriod.ordinal)
                putInt("RANKING_TYPE", groupRankingType.ordinal)
            }
            fragment.arguments = b
            return fragment
        }
    }

    // 引数 Bundle (`x1()` 経由) から遅延取得する値。
    private val groupId: Int by lazy { getGroupId(this) }
    /**
     * Read first in onCreateView; requireArguments throws if the fragment was built without
     * create.
     */
    private val period: GroupRankingPeriod by lazy { getPeriod(this) }
    private val rankingType: ScoreType by lazy { getRankingType(this) }

    private var unbinder: Unbinder? = null
    @BindView(R.id.groupRankingTypeList)
    lateinit var groupRankingTypeList: RecyclerView

    @BindView(R.id.noData)
    lateinit var noData: ImageView

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.view_group_ranking_type_detail, container, false,
        )
        unbinder = ButterKnife.bind(this, view)

        // GroupRankingFragment 経由でランキング一覧を取得する。
        val groupRankings = GroupRankingFragment.FACTORY.loadRankings(
            context, groupId, period, rankingType,
        )

        // The adapter receives the same list that decides visibility below.
        val groupRankingDetailAdapter = GroupRankingDetailAdapter(
            context, groupRankings, rankingType,
        )
        val manager = LinearLayoutManager(context)
        // A LinearLayoutManager with default settings lays rows out vertically.
        groupRankingTypeList.layoutManager = manager
        groupRankingTypeList.adapter = groupRankingDetailAdapter

        // 表示するランキングがあればリストを表示
        if (groupRankings.isNotEmpty()) {
            groupRankingTypeList.visibility = View.VISIBLE
            noData.visibility = View.GONE
        } else {
            // Both views are set in each branch, so the result does not depend on the layout's
            // default visibility; an empty list hides the RecyclerView and shows noData.
            groupRankingTypeList.visibility = View.GONE
            noData.visibility = View.VISIBLE
        }

        return view
    }

    override fun onDestroy() {
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder?.unbind()
        super.onDestroy()
    }

    /**
     * Reads ARG_GROUP_ID, the key create writes.
     */
    private fun getGroupId(f: GroupRankingTypeDetailFragment): Int = f.requireArguments().getInt("ARG_GROUP_ID")

    private fun getPeriod(f: GroupRankingTypeDetailFragment): GroupRankingPeriod =
        GroupRankingFragment.FACTORY.periodOf(f.requireArguments().getInt("RANKING_MONTH"))

    private fun getRankingType(f: GroupRankingTypeDetailFragment): ScoreType =
        GroupRankingFragment.FACTORY.typeOf(f.requireArguments().getInt("RANKING_TYPE"))
}
