/*
 * Shows a row's rounds as a horizontal, non-reversed list nested inside a row of an outer list.
 * Each bind gives the inner list a new LinearLayoutManager and a new GameDetailDartLogAdapter
 * built from the results, the category and the round-name flag.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.GameDetailDartLogAdapter
import app.model2.RoundResult
import app.model.GameCategory

class GameDetailDartLogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.dart_log_list)
    lateinit var dart_log_list: RecyclerView

    private var mAdapter: GameDetailDartLogAdapter? = null
    fun bind(results: List<RoundResult>, gameCategory: GameCategory, showRoundName: Boolean) {
        dart_log_list.setLayoutManager(
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        )
        // Because a new adapter is built on each bind, a recycled row shows only the results
        // passed in this call.
        mAdapter = GameDetailDartLogAdapter(itemView.context, results, gameCategory, showRoundName)
        mAdapter!!.notifyDataSetChanged()
        dart_log_list.setAdapter(mAdapter)
    }

    init {
        ButterKnife.bind(this, itemView)
    }
}
