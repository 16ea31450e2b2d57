/*
 * Lists one row per group of round results, giving each row's holder a whole inner list plus the
 * game category and the isFirst flag. A null outer list yields zero rows.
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
import com.sysatix.dlapp.views.holders.GameDetailDartLogHolder

class GameDetailDartLogListAdapter(
        val context: Context,
        val roundsList: List<List<RoundResult>>?,
        val gameCategory: GameCategory, val isFirst: Boolean = true
) : RecyclerView.Adapter<GameDetailDartLogHolder>() {

    override fun getItemCount(): Int {
        return if (roundsList != null) {
            roundsList.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: GameDetailDartLogHolder, position: Int) {
        roundsList?.let {
            // Unlike GameDetailDartLogAdapter, no round number is passed here, only the inner list
            // itself.
            holder.bind(it[position], gameCategory, isFirst)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameDetailDartLogHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.viewholder_dart_log, parent, false)
        return GameDetailDartLogHolder(view)
    }
}
