/*
 * Builds one dated group of the anniversary list: the date and weekday headers, then, for each
 * shop group, one inflated anniversary row per record followed by a shop-name row. The container
 * is cleared first, so rebinding a recycled holder replaces the rows rather than appending to
 * them. These rows are plain child views, each bound by its own throwaway FirstTimeViewHolder.
 */
package com.sysatix.dlapp.views.holders.anniversary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.TextUtilsHolder
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import java.text.SimpleDateFormat
import history.AnniversaryGroup

class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.group_date_text_view)
    lateinit var mDateTextView: TextView
    @BindView(R.id.group_day_of_the_week_text_view)
    lateinit var mDayOfWeekTextView: TextView
    @BindView(R.id.group_anniversaries_container)
    lateinit var mAnniversariesContainer: LinearLayout

    init {
        ButterKnife.bind(this, itemView)
        mDateTextView.typeface = TextFormatter.getRegularTypeface()
        mDayOfWeekTextView.typeface = TextFormatter.getRegularTypeface()
    }

    fun bindGroup(context: Context?, group: AnniversaryGroup) {
        // Both patterns use the device's default locale, so the weekday abbreviation follows its
        // language.
        val dateFormat = SimpleDateFormat("MM/dd")
        mDateTextView.text = dateFormat.format(group.date)

        val dayOfWeekFormat = SimpleDateFormat("EEE")
        mDayOfWeekTextView.text = dayOfWeekFormat.format(group.date)

        val layoutInflater = LayoutInflater.from(context)

        mAnniversariesContainer.removeAllViews()

        for (shopsGroup in group.shopGroups) {
            val gameRecords = shopsGroup.anniversaries
            val gameRecordsSize = gameRecords.size
            // The previous record comes from the same shop group only, so the first row of each
            // shop group never gets the top border.
            for (index in 0 until gameRecordsSize) {
                val gameRecord = gameRecords[index]
                val previousAnniversary = if (index == 0) null else gameRecords[index - 1]
                val nice_count = gameRecord.legs
                val isNice = (nice_count ?: 0) > 0
                // Records with legs above zero use the clap layout, and null or 0 uses the plain
                // one. Inflating with a null root means the layout root's own layout params are
                // not applied.
                val anniversaryItem = layoutInflater.inflate(
                    if (isNice) R.layout.list_item_anniversary_first_time_clap else R.layout.list_item_anniversary_first_time, null)
                val viewHolder = FirstTimeViewHolder(anniversaryItem)
                gameRecord.legs = gameRecord.legs
                viewHolder.bindAnniversary(context, gameRecord, previousAnniversary)
                mAnniversariesContainer.addView(anniversaryItem)
            }

            // The shop row goes after its records and is skipped when
            // TextUtilsHolder.isNullOrEmpty reports the name as empty.
            if (!TextUtilsHolder.isNullOrEmpty(shopsGroup.shopName)) {
                val shopItem = layoutInflater.inflate(R.layout.list_item_anniversary_shop, null)
                val viewHolder = ShopViewHolder(shopItem)
                viewHolder.bindText(shopsGroup.shopName)
                mAnniversariesContainer.addView(shopItem)
            }
        }
    }
}
