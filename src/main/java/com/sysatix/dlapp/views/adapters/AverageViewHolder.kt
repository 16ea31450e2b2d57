/*
 * Shows a group's average rating and its 01 and Cricket stats in one row of the group detail list,
 * and opens the member data screen when the average area is tapped. ButterKnife binds the three
 * views in the initializer, so the view fields can be used only after construction. bind ignores
 * the adapter item it is given and reads everything from the GroupInfo passed to the constructor,
 * so a holder always shows the same group.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.groups.GroupMemberDataFragment
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.widgets.RatingView
import app.model3.GroupAverage
import app.model3.GroupInfo
import app.storage.FragmentListener
import app.ui.TextFormatter

class AverageViewHolder (itemView: View, private val group : GroupInfo)
    : GroupDetailViewHolder(itemView) {
    /*****************************************************************
     * View fields
     ****************************************************************/
    @BindView(R.id.rating)
    lateinit var rating : RatingView
    @BindView(R.id.result_01_game)
    lateinit var zeroOneGameView : DinTextView
    @BindView(R.id.result_cricket)
    lateinit var cricketView : DinTextView

    /*****************************************************************
     * Initializer
     ****************************************************************/
    init {
        ButterKnife.bind(this, itemView)
    }

    /*****************************************************************
     * Series of data display
     *****************************************************************/
    override fun bind(t: GroupDetailAdapter.GroupDetailItem) {
        // 平均スコア表示
        val avgData = group.average ?: GroupAverage()
        // A missing average falls back to an empty GroupAverage, and a null rating falls back to
        // 0f, so the rating view is still drawn.
        val rate    = avgData.rating ?: 0f
        val count   = avgData.flightLabel
        rating.setRating(rate, count)

        // 01平均表示
        TextFormatter.setHalfScaleText(zeroOneGameView, avgData.statsZeroOne)
        // The 01 stat goes through the half-scale formatter and the Cricket stat through the
        // two-decimal formatter.
        TextFormatter.setTwoDecimalText(cricketView, avgData.statsCricket)
    }

    /*****************************************************************
     * On Click Listener Methods
     ****************************************************************/
    @OnClick(R.id.average)
    fun onMemberDataClick() {
        // メンバーデータフラグメントに遷移
        // Safe cast: if the context does not implement FragmentListener, the click does nothing.
        val activity : FragmentListener? = itemView.context as? FragmentListener
        // A null groupId is passed to the member data fragment as 0.
        activity?.onFragmentChanged(GroupMemberDataFragment.newInstance(group.groupId ?:  0))
    }

}
