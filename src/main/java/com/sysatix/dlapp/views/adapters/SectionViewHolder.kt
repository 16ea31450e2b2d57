/*
 * Shows a section heading whose look depends on whether the bound SectionItem carries a listener.
 * A heading with a listener gets an end arrow, can be clicked, and uses the view's original
 * background. A heading without one is not clickable and has a plain background colour. The
 * original background is captured at creation so it can be restored after a plain bind has
 * replaced it.
 */
package com.sysatix.dlapp.views.adapters

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class SectionViewHolder(itemView: View) : GroupDetailViewHolder(itemView) {
    @BindView(R.id.section)
    lateinit var sectionView: NotoSansTextView

    private var listener: View.OnClickListener? = null

    /**
     * Taken in init, before any bind, so it is the background from the layout.
     */
    private val defaultBackground: Drawable?

    init {
        ButterKnife.bind(this, itemView)
        defaultBackground = sectionView.background
    }

    fun getListener(): View.OnClickListener? = listener

    /**
     * A listener set here lasts only until the next bind, which replaces it with the item's
     * listener.
     */
    fun setListener(listener: View.OnClickListener?) {
        this.listener = listener
    }

    @OnClick(R.id.section)
    fun onSectionClick() {
        if (null != listener) {
            // The whole row view is passed to the listener, not the tapped section view.
            listener!!.onClick(itemView)
        }
    }

    override fun bind(t: GroupDetailAdapter.GroupDetailItem) = bind(t as SectionItem)

    private fun bind(item: SectionItem) {
        listener = item.listener
        if (null == listener) {
            sectionView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            sectionView.isClickable = false
            sectionView.isFocusable = false
            // The background is set to a colour resource, which replaces the original drawable
            // until a bind with a listener restores it.
            sectionView.background = ContextCompat.getDrawable(
                itemView.context,
                R.color.colorBackground
            )
        } else {
            sectionView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_arrow_white_24,
                0
            )
            sectionView.isClickable = true
            sectionView.isFocusable = true
            sectionView.background = defaultBackground
        }
        sectionView.text = item.name
    }
}
