/*
 * Base holder for member stats rows, with the item context and AppPrefs made ready for subclasses,
 * plus a shared way to build the click that opens a rival comparison.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseViewHolder
import app.storage.ActivityNavigator
import app.storage.AppPrefs
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.fragments.groups.DataComparisonFragment

abstract class GroupMemberDataViewHolder(itemView: View, val fragment: Fragment) : BaseViewHolder<GroupMemberDataItem>(itemView) {

    val context = itemView.context

    val localData = AppPrefs.getInstance(this.context)

    /**
     * Free members get an analytics event and the free-plan handling; other members see the host
     * activity switch to DataComparisonFragment with this position and card id.
     */
    fun onClickRivalData(rivalCardId: String, position: Int): View.OnClickListener {
        // The cast runs when the listener is built, so the holder's context must be a
        // BottomNavigationActivity at bind time.
        val activity = itemView.context as BottomNavigationActivity
        return View.OnClickListener {
            if (localData.isFreeMember()) {
                AnalyticsTracker.ClickEventLogger.tapGroupMemberData()
                ActivityNavigator(context).handleFreePlanAction()
            } else {
                activity.onFragmentChanged(
                    DataComparisonFragment.newInstance(position, rivalCardId)
                )
            }
        }
    }

}
