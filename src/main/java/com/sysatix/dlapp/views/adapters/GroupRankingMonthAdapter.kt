/*
 * Supplies the two month pages of a ViewPager2, this month and last month, each a
 * GroupRankingMonthFragment built from groupId, the page position and groupRankingType.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.sort.ScoreType
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.groups.rankings.GroupRankingMonthFragment

class GroupRankingMonthAdapter(
    activity: FragmentActivity,
    context: Context,
    private val groupId: Int,
    var groupRankingType: ScoreType
) : FragmentStateAdapter(activity) {

    /**
     * Only the length of these labels is used here, which fixes the page count at two.
     */
    private val tabs =
        arrayOf(context.getString(R.string.This_Month), context.getString(R.string.Last_Month))

    override fun createFragment(position: Int): Fragment {
        return GroupRankingMonthFragment.create(groupId, position, groupRankingType)
    }

    override fun getItemCount(): Int = tabs.size
    /**
     * Defers to FragmentStateAdapter, which uses the position as the id.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }
}
