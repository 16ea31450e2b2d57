/*
 * Holds the views of one calendar day cell: the date and rating texts, four indicator images and
 * the container. ButterKnife looks them up once from the given item view, so callers can fill them
 * without searching the views again.
 */
package com.sysatix.dlapp.views.holders.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class DayViewHolder(itemView: View) {
    @BindView(R.id.date_text_view)
    lateinit var dateTextView: TextView
    @BindView(R.id.rating_text_view)
    lateinit var ratingTextView: TextView
    @BindView(R.id.memoImage)
    lateinit var memoImage: ImageView
    @BindView(R.id.myDartsImage)
    lateinit var myDartsImage: ImageView
    @BindView(R.id.settingImage)
    lateinit var settingImage: ImageView
    @BindView(R.id.ratingImage)
    lateinit var ratingImage: ImageView
    @BindView(R.id.day_view_container)
    lateinit var container: ViewGroup

    /**
     * Binding runs in the constructor, so the lateinit fields are set before any caller can read
     * them.
     */
    init {
        ButterKnife.bind(this, itemView)
    }
}
