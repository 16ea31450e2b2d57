/*
 * Base holder for day-data sections with a header. Subclasses get mHeader bound and call
 * configureHeader to let a caller fill it.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

abstract class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  @BindView(R.id.daydata_section_header) @JvmField internal var mHeader: TextView? = null

  /**
   * Callers supply the header's text and styling; either argument may arrive null.
   */
  interface HeaderConfigurator {
    fun configure(context: Context?, headerTextView: TextView?)
  }

  init {
    ButterKnife.bind(this, itemView)
  }

  fun configureHeader(context: Context?, headerConfigurator: HeaderConfigurator) {
    headerConfigurator.configure(context, mHeader)
  }
}
