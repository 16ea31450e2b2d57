/*
 * Wraps one list_item_daydata_text row so that SubListViewHolder can reach its primaryTextView
 * once ButterKnife binds it in init.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  @BindView(R.id.primary_text_view) @JvmField internal var primaryTextView: TextView? = null

  init {
    ButterKnife.bind(this, itemView)
  }

}
