/*
 * Shows five identical award rows from one layout; binding does nothing, so each row displays the
 * layout exactly as inflated.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BoundViewHolder
import com.sysatix.dlapp.R

class GameDetailDartAwardAdapter(val context: Context) :
    RecyclerView.Adapter<BoundViewHolder>() {

    override fun getItemCount() = 5

    /**
     * Left empty because the rows take no per-position data.
     */
    override fun onBindViewHolder(holder: BoundViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.list_item_detail_log_award, parent, false)
        return BoundViewHolder(view)
    }
}
