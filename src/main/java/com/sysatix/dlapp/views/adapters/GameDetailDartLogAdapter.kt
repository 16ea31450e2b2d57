/*
 * Lists one row per round result and hands each result to GameDetailDartLogDataHolder together
 * with the game category and the isFirst flag. A null round list gives zero rows.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.GameCategory
import app.model2.RoundResult
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.GameDetailDartLogDataHolder

class GameDetailDartLogAdapter(val context: Context, val roundList: List<RoundResult>?, val gameCategory: GameCategory, val isFirst: Boolean = true) :
    RecyclerView.Adapter<GameDetailDartLogDataHolder>() {

    override fun getItemCount(): Int {
        return if (roundList != null) {
            roundList.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: GameDetailDartLogDataHolder, position: Int) {
        roundList?.let {
            // The holder receives a one-based round number: position 0 is shown as round 1 and
            // position 4 as round 5.
            holder.bind(it[position], position + 1, gameCategory, isFirst)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameDetailDartLogDataHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.list_item_log, parent, false)
        return GameDetailDartLogDataHolder(view)
    }
}
