/*
 * Makes a list row that opens a friend's today-results screen when tapped. The click builds the
 * fragment from the friendId in resultData and the isFriendView flag fixed at construction, then
 * passes it to whichever of the two navigation activities hosts the row.
 */
package com.sysatix.dlapp.views.holders

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.MapNavigationActivity
import com.sysatix.dlapp.fragments.FriendsProfileTodayFragment

import app.model2.FriendData

class ProfileTodayResultHolder constructor(itemView: View, isFriendView: Boolean) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.todayConstraintLayout)
    lateinit var todayConstraint: ConstraintLayout
    /**
     * Read only on click; if it is still null, the fragment is created with a null friendId.
     */
    var resultData: FriendData? = null
    private val isFriendView: Boolean

    init {
        this.isFriendView = isFriendView
        ButterKnife.bind(this, itemView)
    }

    @OnClick(R.id.todayConstraintLayout)
    fun onClickOther() {

        val friendsProfileTodayFragment : FriendsProfileTodayFragment

        // In any other host context the tap does nothing.
        when (itemView.context) {
            is BottomNavigationActivity -> {
                friendsProfileTodayFragment = FriendsProfileTodayFragment.newInstance(resultData?.gameRecord?.friendId, isFriendView)
                (itemView.context as BottomNavigationActivity).onFragmentChanged(friendsProfileTodayFragment)
            }
            is MapNavigationActivity -> {
                friendsProfileTodayFragment = FriendsProfileTodayFragment.newInstance(resultData?.gameRecord?.friendId, isFriendView)
                (itemView.context as MapNavigationActivity).onFragmentChanged(friendsProfileTodayFragment)
            }
        }
    }
}
