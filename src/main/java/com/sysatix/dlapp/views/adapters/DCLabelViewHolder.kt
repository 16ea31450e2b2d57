/*
 * Fills a section header row in the data comparison list. The label is picked from the holder's
 * view type, matched against GroupDataComparisonEnum ordinals, so the adapter must create this
 * holder with such an ordinal as its view type.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import app.group.GroupDataComparison
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class DCLabelViewHolder(itemView: View) : DataComparisonViewHolder(itemView) {

    @BindView(R.id.dataComparisonLabel)
    lateinit var dataComparisonLabel: NotoSansTextView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: GroupDataComparison) {

        // The item itself is unused, and view types with no label case get an empty string.
        dataComparisonLabel.text = when (itemViewType) {
            GroupDataComparisonEnum.statsLabel.ordinal -> itemView.context.getString(R.string.STATS)
            GroupDataComparisonEnum.zeroOneLabel.ordinal -> itemView.context.getString(R.string.zero_one_games)
            GroupDataComparisonEnum.cricketLabel.ordinal -> itemView.context.getString(R.string.cricket)
            GroupDataComparisonEnum.practiceLabel.ordinal -> itemView.context.getString(R.string.practice)
            GroupDataComparisonEnum.awardLabel.ordinal -> itemView.context.getString(R.string.Awards)
            else -> ""
        }
    }
}
