/*
 * Shows the play counts for this month and last month on a card. At construction the holder binds
 * its views and fetches monthly play time and count graph data from ApiRepository for the current
 * date. updatePlayCounts then labels both months and scans the chart points for the two months.
 * The two Calendars come from the caller, while the fetch uses Calendar.getInstance(), so counts
 * appear only for months that the fetched data contains.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DateFormatter
import app.model2.GraphData
import java.util.Calendar
import app.model.DateFormatPattern
import app.model.GraphDataType
import app.storage.ApiRepository

class PlayCountHolder(
        itemView: View,
        private val thisMonthCalendar: Calendar,
        private val lastMonthCalendar: Calendar
) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.playCountThisMonth) lateinit var playCountThisMonth: DinTextView
    @BindView(R.id.playCountThisMonthLabel) lateinit var playCountThisMonthLabel: NotoSansTextView
    @BindView(R.id.playCountLastMonth) lateinit var playCountLastMonth: DinTextView
    @BindView(R.id.playCountLastMonthLabel) lateinit var playCountLastMonthLabel: NotoSansTextView

    /**
     * Kotlin runs this block and the property initializers below in declaration order, so the
     * views are bound before the context and data fields are set.
     */
    init {
        ButterKnife.bind(this, itemView)
    }

    private val context: Context = itemView.context
    /**
     * The data is fetched once per holder at construction, and every call to updatePlayCounts
     * reuses it. A null chartPoints leaves both counts at 0.
     */
    private val playCountGraphData: GraphData = ApiRepository(context).getPlayTimeAndCountGraphData(GraphDataType.monthly, Calendar.getInstance().time)

    fun updatePlayCounts() {
        val monthFormat = context.getString(R.string.format_date_month)
        val thisMonth = DateFormat.format(monthFormat, thisMonthCalendar)
        val lastMonth = DateFormat.format(monthFormat, lastMonthCalendar)
        val thisMonthMatch = DateFormatter.format(thisMonthCalendar.time, DateFormatPattern.yyyyMM)
        val lastMonthMatch = DateFormatter.format(lastMonthCalendar.time, DateFormatPattern.yyyyMM)
        // Both counts start as "0", so a month with no matching chart point still shows a number.
        var thisMonthPlayCount = "0"
        var lastMonthPlayCount = "0"
        playCountThisMonthLabel.text = thisMonth
        playCountLastMonthLabel.text = lastMonth
        // Pick the counts whose month matches this or last month
        playCountGraphData.chartPoints?.let {
            for (point in it) {
                // Points are matched by their yyyyMM text, so points dated on day 1 and on day 20
                // of the same month both match that month. If several points share a month, the
                // last one in the list wins.
                point.date?.let { d ->
                    val dateText = DateFormatter.format(d, DateFormatPattern.yyyyMM)
                    if (dateText == thisMonthMatch) {
                        thisMonthPlayCount = "" + point.totalCount
                    } else if (dateText == lastMonthMatch) {
                        lastMonthPlayCount = "" + point.totalCount
                    }
                }
            }
        }
        playCountThisMonth.text = thisMonthPlayCount
        playCountLastMonth.text = lastMonthPlayCount
    }

    /**
     * Attaches the listener to the whole card rather than to a single child view.
     */
    fun setLongClickListener(onLongClickListener: View.OnLongClickListener) {
        itemView.setOnLongClickListener(onLongClickListener)
    }
}
