/*
 * Feeds a ViewPager2 with one page per Tab constant, building each page's fragment from the group
 * id. When the invited-members page is created, it gets a callback that makes this adapter find
 * the attached joined-members fragment and reload its member list, so a change made on the invited
 * page is reflected on the other page. Each created fragment is also appended to tabFragments.
 * sendFaScreen logs an analytics screen view for page 0 or 1.
 */
package com.sysatix.dlapp.views.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.groups.GroupMembersFragment
import com.sysatix.dlapp.fragments.groups.InvitedMembersFragment
import java.util.ArrayList

class GroupMembersPagerAdapter(val activity: FragmentActivity, val groupId: Int) : FragmentStateAdapter(activity) {

    /**
     * Constant order fixes the page positions: Joined is position 0 and Invited is position 1, and
     * each constant supplies its title string and builds its own fragment.
     */
    enum class Tab {
        Joined {
            override val titleResId: Int = R.string.Member

            override fun newInstance(groupId: Int): Fragment {
                return GroupMembersFragment.newInstance(groupId)
            }
        },
        Invited {
            override val titleResId: Int = R.string.Invitees

            override fun newInstance(groupId: Int): Fragment {
                return InvitedMembersFragment.newInstance(groupId)
            }
        };

        abstract val titleResId: Int
        abstract fun newInstance(groupId: Int): Fragment
    }

    private val tabFragments = ArrayList<Fragment>()
    private val tabs = Tab.values()

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position].newInstance(groupId)
        // The cast depends on Invited being the second constant; reordering Tab would make this
        // throw ClassCastException.
        if (position == 1) {
            (tab as InvitedMembersFragment).setCallback {
                updateMembersPager()
            }
        }
        tabFragments.add(tab)
        return tab
    }

    /**
     * Positions other than 0 and 1 log nothing.
     */
    fun sendFaScreen(position: Int) {
        when (position) {
            0 -> {
                //0:[FA]グループメンバータブ表示
                AnalyticsTracker.ScreenViewLogger.screenGroupInfoMember(activity)
            }
            1 -> {
                //1:[FA]グループ招待中メンバータブ表示
                AnalyticsTracker.ScreenViewLogger.screenGroupInfoMemberInviting(activity)
            }
        }
    }

    fun updateMembersPager() {
        // Reloads the Joined tab fragment currently attached to the activity, including one
        // restored by the fragment manager; nothing to reload while none is attached.
        val pagerFragment = activity.supportFragmentManager.fragments
            .filterIsInstance<GroupMembersFragment>()
            .lastOrNull { it.isAdded } ?: return
        pagerFragment.loadGroupMembers()
    }
}
