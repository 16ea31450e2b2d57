/*
 * Shows a group's members in a layout chosen by the user's role in that group. Administrators get
 * a ViewPager2 whose pages are labelled from GroupMembersPagerAdapter.Tab, plus a toolbar item
 * that opens the invitation screen. Ordinary members get a GroupMembersFragment added to a child
 * container. The invitation screen is started with request code 1. Its result either goes to
 * handleSupportCode, when a "SUPPORT_CODE" extra is present, or rebuilds the tabs through
 * setupTabs. Both paths require the host activity to be a BottomNavigationActivity.
 */
package com.sysatix.dlapp.fragments.groups

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.sort.MemberRole
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.support.CardMode
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.GroupMemberInvitationActivity
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.GroupMembersPagerAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class GroupMembersContainerFragment : BaseFragment() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.admin_group)
    lateinit var adminGroupView: androidx.constraintlayout.widget.Group

    @BindView(R.id.tab_layout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.tab_container)
    lateinit var tabContainer: ViewPager2

    private var pagerAdapter: GroupMembersPagerAdapter? = null
    /**
     * configureTab indexes this array by page position, so the pager adapter must not report more
     * pages than there are Tab values.
     */
    private val tabs = GroupMembersPagerAdapter.Tab.values()
    private val groupId: Int by lazy { readGroupId(this) }
    private var rootView: View? = null
    private var unbinder: Unbinder? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    companion object {
        fun newInstance(groupId: Int): Fragment {
            val frag = GroupMembersContainerFragment()
            val args = Bundle()
            args.putInt("GROUP", groupId)
            frag.arguments = args
            return frag
        }
        private fun readGroupId(fragment: GroupMembersContainerFragment): Int {
            return fragment.requireArguments().getInt("GROUP")
        }
        /**
         * The item id is not checked, so every item in the administrator menu opens the invitation
         * screen. startActivityFromFragment delivers the result, with request code 1, to this
         * fragment's onActivityResult.
         */
        private fun onInviteMenuItemClick(fragment: GroupMembersContainerFragment, item: MenuItem): Boolean {
            fragment.activity?.run {
                val inviteIntent = GroupMemberInvitationActivity.createIntent(fragment.context, fragment.groupId)
                startActivityFromFragment(fragment, inviteIntent, 1)
            }
            return true
        }
        private fun configureTab(fragment: GroupMembersContainerFragment, tab: TabLayout.Tab, position: Int): Unit = run {
            tab.setText(fragment.tabs[position].titleResId)
        }
    }
    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
        // pagerAdapter is set only in the administrator branch of setupTabs, so members send no
        // screen event here.
        pagerAdapter?.sendFaScreen(tabContainer.currentItem)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // Results other than RESULT_OK are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent or missing extra becomes an empty string, which rebuilds
                    // the tabs instead of handling a code.
                    val s = data?.getStringExtra("SUPPORT_CODE") ?: ""
                    if (s.isNotEmpty()) {
                        handleSupportCode(s)
                    } else {
                        setupTabs()
                    }
                }
            }
        }
    }
    /**
     * As in the other fragments here, a kept rootView is only rebound on return. Tabs, role checks
     * and the menu are set up once, on the first inflate.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_members_container, container, false)
            unbinder = ButterKnife.bind(this, rootView!!)
            toolbarTitle.setText(R.string.Constituent_Members)
            toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
            toolbar.setNavigationOnClickListener(createViewClickListener())
            setupTabs()
            val apiRepository = ApiRepository(context)
            val role = apiRepository.getGroupAuth(groupId)
            // Only administrators get the invite menu. The role is fetched again here, separately
            // from the lookup inside setupTabs.
            if (role == MemberRole.administrator) {
                toolbar.inflateMenu(R.menu.menu_group_members)
                toolbar.setOnMenuItemClickListener { item ->
                    onInviteMenuItemClick(this, item)
                }
            }
        } else {
            unbinder = ButterKnife.bind(this, rootView!!)
        }
        return rootView
    }
    /**
     * setupTabs runs from onCreateView and again after a successful invitation without a code. A
     * role that is neither administrator nor member changes nothing, and onUpdateDismissed is not
     * called.
     */
    private fun setupTabs() {
        val apiRepository = ApiRepository(context)
        val bottomNavigationActivity = activity as BottomNavigationActivity
        val role = apiRepository.getGroupAuth(groupId)
        when (role) {
            MemberRole.administrator -> {
                adminGroupView.visibility = View.VISIBLE
                // A new adapter is made on each call, so the pager rebuilds its pages from
                // scratch.
                pagerAdapter = GroupMembersPagerAdapter(bottomNavigationActivity, groupId)
                tabContainer.adapter = pagerAdapter
                // Turning off state saving keeps ViewPager2 from restoring old page state into the
                // newly created adapter.
                tabContainer.isSaveEnabled = false
                // The previous callback is removed before a new one is registered, so repeated
                // setupTabs calls leave only one callback sending screen events.
                pageChangeCallback?.let { tabContainer.unregisterOnPageChangeCallback(it) }
                pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                    }
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // onPageSelected fires once per page change, so sendFaScreen runs once
                        // per swipe.
                        pagerAdapter?.sendFaScreen(position)
                    }
                }
                tabContainer.registerOnPageChangeCallback(pageChangeCallback!!)
                TabLayoutMediator(tabLayout, tabContainer, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    configureTab(this, tab, position)
                }).attach()
                bottomNavigationActivity.onUpdateDismissed()
            }
            MemberRole.member -> {
                adminGroupView.visibility = View.GONE
                childFragmentManager.beginTransaction().run {
                    // The member list goes into the child container under the tag "GROUP_MEMBERS",
                    // and the admin-only views are hidden.
                    add(R.id.group_members_container, GroupMembersFragment.newInstance(groupId), "GROUP_MEMBERS")
                    commit()
                }
                bottomNavigationActivity.onUpdateDismissed()
            }
        }
    }
    /**
     * Each known code leads to one navigation step on the host activity. The two plan-status codes
     * differ only in the CardMode passed. Unknown codes do nothing.
     */
    private fun handleSupportCode(code: String): Unit = run {
        val bottomNavigationActivity = activity as BottomNavigationActivity
        when (code) {
            "E3001" -> {
                ActivityNavigator(bottomNavigationActivity).openChangedPlanStatus(CardMode.SingleCard)
            }
            "E3002" -> {
                ActivityNavigator(bottomNavigationActivity).openChangedPlanStatus(CardMode.MultiCard)
            }
            "E9019" -> {
                bottomNavigationActivity.clearBackStack()
            }
            "E9013" -> {
                // Switches the bottom navigation to the tab at index 2.
                bottomNavigationActivity.selectTab(2)
            }
            "E9044" -> {
                ActivityNavigator(bottomNavigationActivity).openLogin()
            }
        }
    }
}
