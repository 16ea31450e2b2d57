/*
 * Binds a label and a sub-label text view in a RecyclerView item. Each setter shows its view with
 * the text, or sets the view to GONE when the text is null or empty.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class LabelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField @BindView(R.id.holder_label) var labelText: NotoSansTextView? = null
    @JvmField @BindView(R.id.holder_sub_label) var subLabelText: NotoSansTextView? = null

    init {
        ButterKnife.bind(this, itemView)
        itemView.requestLayout()
        // A spec of 0 means UNSPECIFIED with size 0, so the item is measured at its preferred
        // size.
        itemView.measure(0, 0)
    }

    fun setLabel(label: String?) {
        // GONE frees the row's space. The old text stays in the view but is hidden.
        if (label != null && label.isNotEmpty()) {
            labelText?.visibility = View.VISIBLE
            labelText?.text = label
        } else {
            labelText?.visibility = View.GONE
        }
    }

    fun setSubLabel(subLabel: String?) {
        if (subLabel != null && subLabel.isNotEmpty()) {
            subLabelText?.visibility = View.VISIBLE
            subLabelText?.text = subLabel
        } else {
            subLabelText?.visibility = View.GONE
        }
    }

}
