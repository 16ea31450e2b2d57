/*
 * Fills the day data graph section. The caller's configurator sets the header text, and a pager
 * shows the graphs through DayDateGraphAdapter. A circle indicator is attached only when there is
 * more than one page. The container background follows a stored UI preference.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.adapters.DayDateGraphAdapter
import me.relex.circleindicator.CircleIndicator
import app.parcel.GraphItem

class GraphsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.daydata_section_header)
    @JvmField var headerTextView: TextView? = null
    @BindView(R.id.graphViewPager)
    @JvmField var mGraphViewPager: ViewPager? = null
    @BindView(R.id.indicator)
    @JvmField var mIndicator: CircleIndicator? = null
    @BindView(R.id.daydata_graph_container)
    @JvmField var graphContainer: LinearLayout? = null

    init { ButterKnife.bind(this, itemView) }

    fun bindGraphs(context: Context?, graphs: List<GraphItem>, headerConfigurator: SectionViewHolder.HeaderConfigurator) {
        headerConfigurator.configure(context, headerTextView)

        // With no context, no adapter is built and the pager is given null.
        var adapter: DayDateGraphAdapter? = null
        if (context != null) {
            adapter = DayDateGraphAdapter(context, graphs)
        }
        mGraphViewPager?.setAdapter(adapter)
        // With one page or none, the indicator is not linked to the pager.
        if (adapter != null && adapter!!.getCount() > 1) {
            mIndicator?.setViewPager(mGraphViewPager)
        }

        val shared = DLUISharedPreference.isViewHandredGameData
        // A null preference value counts as false and gives the content background.
        if ((shared.getBoolean() ?: false) == true) {
            graphContainer?.setBackgroundResource(R.color.colorHeightLine)
        } else {
            graphContainer?.setBackgroundResource(R.color.colorContentBg)
        }
    }
}
