/*
 * Binds one list row that shows a feature title with the date of the last play, or only a lock
 * icon for free members. ButterKnife fills the view fields when the holder is built, and
 * bindLastPlay then switches visibility between the date block, the formatted date, the no-value
 * placeholder and the lock icon, based on membership and on whether a date was given.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import java.text.SimpleDateFormat
import java.util.Date
import app.storage.AppPrefs

class LastPlayDayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.featureTitle)
    lateinit var featureTitle: NotoSansTextView

    @BindView(R.id.lastPlayDateText)
    lateinit var lastPlayText: NotoSansTextView

    @BindView(R.id.lastPlayDateBlock)
    lateinit var lastPlayDateBlock: LinearLayout

    @BindView(R.id.shopSearchLockIcon)
    lateinit var shopSearchLockIcon: ImageView

    @BindView(R.id.noValueText)
    lateinit var noValueText: DinTextView

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * The title is set on every bind, and the date block and lock icon get an explicit visibility
     * in both branches, so a recycled row does not keep the previous item's state.
     */
    fun bindLastPlay(
            @StringRes titleResId: Int,
            date: Date?,
            localData: AppPrefs
    ) {
        featureTitle.setText(titleResId)
        if (!localData.isFreeMember) {
            lastPlayDateBlock.visibility = View.VISIBLE
            if (date != null) {
                noValueText.visibility = View.GONE
                lastPlayText.visibility = View.VISIBLE
                // The pattern is the localized year-month-day string with the abbreviated weekday
                // appended in parentheses through the EE field. The formatter is rebuilt on every
                // bind and uses the default locale.
                val fm = SimpleDateFormat(itemView.context.getString(R.string.yyyymd) + " (EE)")
                lastPlayText.text = fm.format(date)
            } else {
                noValueText.visibility = View.VISIBLE
                lastPlayText.visibility = View.GONE
            }
            shopSearchLockIcon.visibility = View.GONE
        } else {
            // Free members only see the lock icon
            lastPlayDateBlock.visibility = View.GONE
            shopSearchLockIcon.visibility = View.VISIBLE
        }
    }
}
