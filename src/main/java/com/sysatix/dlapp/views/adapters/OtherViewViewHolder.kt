/*
 * Account-list row for the miscellaneous entries, each keyed by an integer otherType. bind() casts
 * the item to AccountOther, keeps it in itemOther and sets the label, outline and mission badge. A
 * later tap on other_container reads that stored item to choose an action. Most branches open a
 * screen through ActivityNavigator or a web page through WebLinkLauncher, some after logging an
 * analytics event, while logout is passed to the item's listener. The badge depends on two
 * DLUISharedPreference flags, and a mission tap updates one of them.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.ImageView
import app.ui.AnalyticsTracker
import app.storage.ActivityNavigator
import app.storage.WebLinkLauncher
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.adapters.AccountListAdapter.AccountOtherType
import com.sysatix.dlapp.views.customs.NotoSansTextView

class OtherViewViewHolder(itemView: View) : AccountViewHolder(itemView) {

    /**
     * Set by bind() and null until the first bind; a tap before that does nothing.
     */
    private var itemOther: AccountOther? = null

    override val viewType: AccountListAdapter.ViewType
        get() = AccountListAdapter.ViewType.AccountOther

    @BindView(R.id.other_name)
    lateinit var otherNameView: NotoSansTextView

    @BindView(R.id.out_line_view)
    lateinit var outLineView: View

    @BindView(R.id.nBadgeIcon)
    lateinit var nBadgeIconView: ImageView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(t: AccountListAdapter.AccountItem) {
        // Throws ClassCastException if the adapter gives this holder an item that is not an
        // AccountOther.
        val other = t as AccountOther
        itemOther = other
        // getTypeName maps the integer type to a string resource id, which is resolved with the
        // row's context.
        otherNameView.text = itemView.context.getString(AccountOtherType.getTypeName(other.otherType))
        outLineView.visibility = if (other.visibleOutline) View.VISIBLE else View.GONE
        // 新しいミッションがあり未タップの場合のみバッジを表示
        if (other.otherType == AccountOtherType.Mission.value
            && DLUISharedPreference.isNewMission.getBoolean() == true
            && DLUISharedPreference.tapMissionLink.getBoolean() != true) {
            nBadgeIconView.visibility = View.VISIBLE
        } else {
            nBadgeIconView.visibility = View.GONE
        }
    }

    @OnClick(R.id.other_container)
    fun onClickOther() {
        onOtherTapAction()
    }

    private fun onOtherTapAction() {
        // Uses the item from the last bind; an otherType that matches no branch is ignored.
        itemOther?.let { other ->
            val type = other.otherType
            when (type) {
                AccountOtherType.AccountSetting.value -> {
                    ActivityNavigator(itemView.context).openAccountSettings()
                }
                AccountOtherType.Invite.value -> {
                    AnalyticsTracker.ClickEventLogger.tapDrawerInviteToDl()
                    // This cast, like the one in each WebLinkLauncher branch, throws
                    // ClassCastException unless the row's context is a BottomNavigationActivity.
                    WebLinkLauncher(itemView.context as BottomNavigationActivity)
                        .openInviteMember()
                }
                AccountOtherType.Help.value -> {
                    AnalyticsTracker.ClickEventLogger.tapDrawerHelp()
                    WebLinkLauncher(itemView.context as BottomNavigationActivity)
                        .openHelp()
                }
                AccountOtherType.ServiceTerms.value -> {
                    ActivityNavigator(itemView.context).openOrder()
                }
                AccountOtherType.ThisApp.value -> {
                    ActivityNavigator(itemView.context).openAbout()
                }
                AccountOtherType.Logout.value -> {
                    other.logoutListener?.onLogoutClick()
                }
                AccountOtherType.Inquiry.value -> {
                    AnalyticsTracker.ClickEventLogger.tapDrawerInquiries()
                    WebLinkLauncher(itemView.context as BottomNavigationActivity)
                        .openContact()
                }
                AccountOtherType.Mission.value -> {
                    AnalyticsTracker.ClickEventLogger.tapDrawerInquiries()
                    WebLinkLauncher(itemView.context as BottomNavigationActivity)
                        .openMission()
                    // Hides the badge at once and stores the tap, so later binds keep it hidden
                    // because tapMissionLink is now true.
                    nBadgeIconView.visibility = View.GONE
                    DLUISharedPreference.tapMissionLink.setBoolean(true)
                }
                AccountOtherType.Utility.value -> {
                    ActivityNavigator(itemView.context).openUtility()
                }
                AccountOtherType.MileStore.value -> {
                    WebLinkLauncher(itemView.context as BottomNavigationActivity)
                        .openMileStore()
                }
            }
        }
    }
}
