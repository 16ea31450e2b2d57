/*
 * Shows the group detail button that opens the group ranking screen. Nothing is bound from the
 * item; the group id comes from setGroupId and is 0 until set. A click logs the tap, then either
 * sends free members to the free plan handling and stops, or shows the ranking for the current
 * period by growth-rate rating.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import androidx.fragment.app.Fragment
import app.sort.GroupRankingPeriod
import app.sort.ScoreType
import app.storage.AppPrefs as AccountStore
import app.storage.ActivityNavigator
import app.ui.AnalyticsTracker.ClickEventLogger
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.fragments.groups.rankings.GroupRankingFragment

class RankingButtonViewHolder(itemView: View) : GroupDetailViewHolder(itemView) {

    private var mGroupId: Int = 0
    private var mFragment: Fragment? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(t: GroupDetailAdapter.GroupDetailItem) {
    }

    @OnClick(R.id.btn_ranking)
    fun onRankingClick() {
        // The row must sit in a BottomNavigationActivity; otherwise this cast throws before the
        // tap is logged.
        val activity = itemView.context as BottomNavigationActivity
        val context = itemView.context

        ClickEventLogger.tapGroupTopRanking()

        if (AccountStore.getInstance(context).isFreeMember) {
            ActivityNavigator(context).handleFreePlanAction()
            return
        }

        activity.onFragmentChanged(GroupRankingFragment.FACTORY.newInstance(mGroupId, GroupRankingPeriod.current, ScoreType.growthRateRating))
    }

    fun setFragment(fragment: Fragment) {
        mFragment = fragment
    }

    fun setGroupId(mGroupId: Int) {
        this.mGroupId = mGroupId
    }
}
