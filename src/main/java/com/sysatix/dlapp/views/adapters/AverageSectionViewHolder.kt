/*
 * Binds a section title row in the group detail list. Whether the item carries a listener decides
 * if the row shows an arrow, can be focused and forwards taps.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

/**
 * アバレージセクションのViewHolder
 */
class AverageSectionViewHolder(itemView: View) : GroupDetailViewHolder(itemView) {
    @BindView(R.id.section)
    lateinit var sectionView: NotoSansTextView

    var listener: View.OnClickListener? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This must stay below
     * the init block so that sectionView is already bound when it is read.
     */
    private val defaultBackground = sectionView.background

    @OnClick(R.id.section)
    fun onSectionClick() {
        // Passes the whole item view to the listener, not the tapped title view.
        listener?.onClick(itemView)
    }

    override fun bind(t: GroupDetailAdapter.GroupDetailItem) {
        val averageItem = t as SectionAverageItem
        listener = averageItem.listener
        // Without a listener the title loses its arrow and click handling and gets a plain
        // background colour. With one, the background saved at creation is restored, so a recycled
        // holder is reset either way.
        if (listener == null) {
            sectionView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            sectionView.isClickable = false
            sectionView.isFocusable = false
            sectionView.background = ContextCompat.getDrawable(itemView.context, R.color.colorBackground)
        } else {
            sectionView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_white_24, 0)
            sectionView.isClickable = true
            sectionView.isFocusable = true
            sectionView.background = defaultBackground
        }
        sectionView.text = averageItem.name
    }
}
