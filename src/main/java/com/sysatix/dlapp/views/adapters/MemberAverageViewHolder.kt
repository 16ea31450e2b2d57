/*
 * Renders a member row's average line: the Average label, a full-width colon, then a value
 * formatted according to the sort mode.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import app.sort.StatsMode
import career.CareerRank

class MemberAverageViewHolder(itemView: View, fragment: Fragment) :
    GroupMemberDataViewHolder(itemView, fragment) {

    init {
        ButterKnife.bind(this, itemView)
    }

    @BindView(R.id.average)
    lateinit var averageView: TextView

    override fun bind(t: GroupMemberDataItem) {
        val context = itemView.context
        // Both win-rate modes and the fallback print the value to two decimals, so 12.3 gives
        // "12.30". A null value shows value_empty instead. A NaN average, which arrives as
        // Float.MIN_VALUE, prints "0.00".
        val averageText = when (t.sortType) {
            StatsMode.winRateZeroOne,
            StatsMode.winRateCricket -> {
                val averageLabel = context.getString(R.string.Average)
                val average = t.value()?.run {
                    "：${"%.2f".format(this)}"
                } ?: "：${context.getString(R.string.value_empty)}"
                "$averageLabel$average"
            }
            StatsMode.sysatixDays -> {
                val averageLabel = context.getString(R.string.Average)
                // The value is truncated to an Int before CareerRank formats it, so 3.9 becomes 3
                // and null becomes 0.
                val rank = t.value()?.toInt() ?: 0
                val average = CareerRank(rank).format(context)
                "$averageLabel：$average"
            }
            else -> {
                val averageLabel = context.getString(R.string.Average)
                val average = t.value()?.run {
                    "：${"%1\$.2f".format(this)}"
                } ?: "：${context.getString(R.string.value_empty)}"
                "$averageLabel$average"
            }
        }
        averageView.text = averageText
    }
}
