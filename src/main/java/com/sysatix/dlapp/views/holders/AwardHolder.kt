/*
 * Fills a ViewHolder with one award type's counts for the total, this month and last month, all
 * set once in the constructor. The award type's name picks an index, and that index reads the
 * matching TeamSlot from each of the three lists, so all three lists must be ordered the same way.
 * The month labels come from the two calendars formatted with the format_date_month string
 * resource. The total's label comes from awardLabel through TextFormatter.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.AwardType2
import app.model2.TeamSlot
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import java.util.Calendar

class AwardHolder(itemView: View,
                  mAwardType: AwardType2,
                  awardTotalList: MutableList<TeamSlot>,
                  awardThisMonthList: MutableList<TeamSlot>,
                  awardLastMonthList: MutableList<TeamSlot>,
                  awardLabel: Int,
                  thisMonthCalendar: Calendar?,
                  lastMonthCalendar: Calendar?) : RecyclerView.ViewHolder(itemView) {

    private val awardType: AwardType2
    private val context: Context

    @BindView(R.id.awardTotal)
    @JvmField
    var awardTotal: DinTextView? = null
    @BindView(R.id.awardTotalLabel)
    @JvmField
    var awardTotalLabel: NotoSansTextView? = null
    @BindView(R.id.awardThisMonth)
    @JvmField
    var awardThisMonth: DinTextView? = null
    @BindView(R.id.awardThisMonthLabel)
    @JvmField
    var awardThisMonthLabel: NotoSansTextView? = null
    @BindView(R.id.awardLastMonth)
    @JvmField
    var awardLastMonth: DinTextView? = null
    @BindView(R.id.awardLastMonthLabel)
    @JvmField
    var awardLastMonthLabel: NotoSansTextView? = null

    init {
        awardType = mAwardType

        context = itemView.context

        ButterKnife.bind(this, itemView)

        itemView.requestLayout()
        itemView.measure(0, 0)

        // An unknown award type name gives -1, and the labels and counts keep whatever the layout
        // sets.
        var index = indexOfAwardType(this.awardType.name)

        if (index > -1) {

            val thisMonthText = DateFormat.format(context.getString(R.string.format_date_month), thisMonthCalendar)
            val lastMonthText = DateFormat.format(context.getString(R.string.format_date_month), lastMonthCalendar)

            this.awardTotalLabel?.text = TextFormatter(context).getAwardNameByType(awardLabel)

            this.awardThisMonthLabel?.text = thisMonthText
            this.awardLastMonthLabel?.text = lastMonthText

            // An empty list shows "0"; a non-empty list must hold an entry at index, or the lookup
            // throws IndexOutOfBoundsException. The same rule applies to the two monthly lists
            // below.
            var total = if (awardTotalList.size > 0)
                awardTotalList[index].number.toString()
            else
                "0"

            var thisMonth = if (awardThisMonthList.size > 0)
                awardThisMonthList[index].number.toString()
            else
                "0"

            var lastMonth = if (awardLastMonthList.size > 0)
                awardLastMonthList[index].number.toString()
            else
                "0"

            this.awardTotal?.text = total
            this.awardThisMonth?.text = thisMonth
            this.awardLastMonth?.text = lastMonth
        }

    }

    fun setLongClickListener(longClickListener: View.OnLongClickListener?) {
        this.itemView.setOnLongClickListener(longClickListener)
    }

    /**
     * Maps each of sixteen award type names to its slot in the TeamSlot lists, from sBull at 0 to
     * nineCount at 15. Names are matched by exact, case-sensitive equality, and any other name
     * returns -1.
     */
    private fun indexOfAwardType(awardType: String): Int {
        when {
            "sBull" == awardType -> return 0
            "dBull" == awardType -> return 1
            "bull" == awardType -> return 2
            "lowTon" == awardType -> return 3
            "highTon" == awardType -> return 4
            "highOut" == awardType -> return 5
            "hatTrick" == awardType -> return 6
            "threeInABed" == awardType -> return 7
            "ton80" == awardType -> return 8
            "threeBlack" == awardType -> return 9
            "whiteHrs" == awardType -> return 10
            "fiveCount" == awardType -> return 11
            "sixCount" == awardType -> return 12
            "sevenCount" == awardType -> return 13
            "eightCount" == awardType -> return 14
            "nineCount" == awardType -> return 15
        }

        return -1
    }
}
