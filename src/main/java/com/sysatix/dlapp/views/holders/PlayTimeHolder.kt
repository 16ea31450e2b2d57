/*
 * Fills a list row that compares total play time for two months, each given as a Calendar at
 * construction. Monthly chart data is fetched once while the holder is built, keyed by the
 * device's current time rather than by either Calendar, and is kept for the life of the holder.
 * updateDisplay finds the chart point whose year and month match each Calendar and passes its
 * seconds and count to showTime. showTime decides which hour, minute and second views are visible
 * and fills them in.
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

import app.storage.ApiRepository

import app.model.DateFormatPattern
import app.model.GraphDataType

import java.util.Calendar

class PlayTimeHolder(itemView: View, private val thisMonthCalendar: Calendar, private val lastMonthCalendar: Calendar) :
    RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.playTimeLastMonthLabel)
    lateinit var playTimeLastMonthLabel: NotoSansTextView
    @BindView(R.id.playTimeHourLastMonth)
    lateinit var playTimeHourLastMonth: DinTextView
    @BindView(R.id.playTimeMinuteLastMonth)
    lateinit var playTimeMinuteLastMonth: DinTextView
    @BindView(R.id.playTimeSecondLastMonth)
    lateinit var playTimeSecondLastMonth: DinTextView
    @BindView(R.id.playTimeHourUnitLastMonth)
    lateinit var playTimeHourUnitLastMonth: NotoSansTextView
    @BindView(R.id.playTimeMinuteUnitLastMonth)
    lateinit var playTimeMinuteUnitLastMonth: NotoSansTextView
    @BindView(R.id.playTimeSecondUnitLastMonth)
    lateinit var playTimeSecondUnitLastMonth: NotoSansTextView

    @BindView(R.id.playTimeThisMonthLabel)
    lateinit var playTimeThisMonthLabel: NotoSansTextView
    @BindView(R.id.playTimeHourThisMonth)
    lateinit var playTimeHourThisMonth: DinTextView
    @BindView(R.id.playTimeMinuteThisMonth)
    lateinit var playTimeMinuteThisMonth: DinTextView
    @BindView(R.id.playTimeSecondThisMonth)
    lateinit var playTimeSecondThisMonth: DinTextView
    @BindView(R.id.playTimeHourUnitThisMonth)
    lateinit var playTimeHourUnitThisMonth: NotoSansTextView
    @BindView(R.id.playTimeMinuteUnitThisMonth)
    lateinit var playTimeMinuteUnitThisMonth: NotoSansTextView
    @BindView(R.id.playTimeSecondUnitThisMonth)
    lateinit var playTimeSecondUnitThisMonth: NotoSansTextView

    /**
     * ButterKnife fills the lateinit view fields here; reading any of them before this block runs
     * throws UninitializedPropertyAccessException.
     */
    init {
        ButterKnife.bind(this, itemView)
    }

    private val context: Context = itemView.context
    /**
     * Runs after the init block because Kotlin runs initializers in declaration order. The query
     * uses the current time, so a month shows data only if the fetched series holds a point for
     * it. A null result leaves both months at zero in updateDisplay.
     */
    private val playTimeGraphData =
        ApiRepository(context).getPlayTimeAndCountGraphData(GraphDataType.monthly, Calendar.getInstance().time)

    // Shows hours and minutes, minutes only (plus seconds when flag is 1), or seconds only.
    private fun showTime(
        second: Int,
        flag: Int,
        hourLabel: DinTextView,
        hourUnitLabel: NotoSansTextView,
        minuteLabel: DinTextView,
        minuteUnitLabel: NotoSansTextView,
        secondLabel: DinTextView,
        secondUnitLabel: NotoSansTextView
    ) {
        // One hour or more shows hours and the remaining whole minutes, with seconds hidden; e.g.
        // 3725 gives 3725/3600 = 1 hour and (3725 % 3600)/60 = 125/60 = 2 minutes, and the 5
        // leftover seconds are not shown.
        if (second >= 3600) {
            hourLabel.visibility = View.VISIBLE
            hourUnitLabel.visibility = View.VISIBLE
            minuteLabel.visibility = View.VISIBLE
            minuteUnitLabel.visibility = View.VISIBLE
            secondLabel.visibility = View.GONE
            secondUnitLabel.visibility = View.GONE
            val hour = second / 3600
            val minute = (second % 3600) / 60
            hourLabel.text = hour.toString()
            minuteLabel.text = minute.toString()

        } else if (second >= 60) {
            hourLabel.visibility = View.GONE
            hourUnitLabel.visibility = View.GONE
            minuteLabel.visibility = View.VISIBLE
            minuteUnitLabel.visibility = View.VISIBLE
            secondLabel.visibility = View.GONE
            secondUnitLabel.visibility = View.GONE

            // flag receives the chart point's totalCount, so seconds appear only when that count
            // is exactly 1; e.g. 125 seconds shows 2 min 5 s with flag 1, and just 2 min with any
            // other count, the remainder dropped.
            if (flag == 1) {
                secondLabel.visibility = View.VISIBLE
                secondUnitLabel.visibility = View.VISIBLE
                val minute = second / 60
                val sec = second % 60
                minuteLabel.text = minute.toString()
                secondLabel.text = sec.toString()
            } else {
                val minute = second / 60
                minuteLabel.text = minute.toString()
            }

        } else {
            // Under a minute, including the zero used when no chart point matched, shows only the
            // raw second count, so a month with no data reads "0".
            hourLabel.visibility = View.GONE
            hourUnitLabel.visibility = View.GONE
            minuteLabel.visibility = View.GONE
            minuteUnitLabel.visibility = View.GONE
            secondLabel.visibility = View.VISIBLE
            secondUnitLabel.visibility = View.VISIBLE
            secondLabel.text = second.toString()
        }
    }

    fun updateDisplay() {
        // These stay at zero when no chart point matches a month, which sends showTime into its
        // seconds-only branch.
        var thisMonthSecond = 0
        var thisMonthFlag = 0
        var lastMonthSecond = 0
        var lastMonthFlag = 0
        val thisMonthCalendarLabel: CharSequence =
            DateFormat.format(context.getString(R.string.format_date_month), thisMonthCalendar)
        val lastMonthCalendarLabel: CharSequence =
            DateFormat.format(context.getString(R.string.format_date_month), lastMonthCalendar)

        // Month keys use the same yyyyMM pattern that is applied to each chart point's date, so
        // matching compares year and month only and ignores day and time.
        val thisMonthFormat =
            DateFormatter.format(
                thisMonthCalendar.time,
                DateFormatPattern.yyyyMM
            )
        val lastMonthFormat =
            DateFormatter.format(
                lastMonthCalendar.time,
                DateFormatPattern.yyyyMM
            )
        playTimeThisMonthLabel.text = thisMonthCalendarLabel
        playTimeLastMonthLabel.text = lastMonthCalendarLabel
        // Points with a null date are skipped. If several points fall in the same month, the last
        // one seen replaces the earlier values rather than being added to them.
        playTimeGraphData?.chartPoints?.forEach {
            val date = it.date
            if (date == null) {
                return@forEach
            }
            if (DateFormatter.format(date, DateFormatPattern.yyyyMM) == thisMonthFormat) {
                thisMonthSecond = it.totalTime
                thisMonthFlag = it.totalCount
            } else if (DateFormatter.format(date, DateFormatPattern.yyyyMM) == lastMonthFormat) {
                lastMonthSecond = it.totalTime
                lastMonthFlag = it.totalCount
            }
        }
        // Both months go through the same showTime layout rules, each with its own set of six
        // views.
        showTime(
            thisMonthSecond,
            thisMonthFlag,
            playTimeHourThisMonth,
            playTimeHourUnitThisMonth,
            playTimeMinuteThisMonth,
            playTimeMinuteUnitThisMonth,
            playTimeSecondThisMonth,
            playTimeSecondUnitThisMonth
        )
        showTime(
            lastMonthSecond,
            lastMonthFlag,
            playTimeHourLastMonth,
            playTimeHourUnitLastMonth,
            playTimeMinuteLastMonth,
            playTimeMinuteUnitLastMonth,
            playTimeSecondLastMonth,
            playTimeSecondUnitLastMonth
        )
    }

    fun setItemLongClickListener(onLongClickListener: View.OnLongClickListener) {
        // Replaces any long-click listener already set on the whole row.
        itemView.setOnLongClickListener(onLongClickListener)
    }
}
