/*
 * Holds one RangeView, bound by ButterKnife at construction, and passes a possibly null score to
 * it through setSegmentScore.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class RangeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.segment)
    lateinit var segmentImageView: RangeView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun setSegmentScore(score: Float?) {
        this.segmentImageView.setScore(score)
    }
}
