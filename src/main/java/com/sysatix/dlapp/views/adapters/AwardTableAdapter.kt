/*
 * Feeds a RecyclerView with award table rows: each holder is inflated from one row layout, and
 * AwardTableRowHolder draws its AwardRow using the adapter's context. The rows start empty and are
 * replaced as a whole by setAwardTableRows.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import app.award.ui.AwardTableRowHolder
import na.AwardRow

/*********************************************************************
 * Award table adapter
 ********************************************************************/
class AwardTableAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /*****************************************************************
     * Instance properties
     *****************************************************************/
    private val mInflater : LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Starts as an empty list, so getItemCount returns 0 before any rows are set.
     */
    private var mRows : List<AwardRow> = ArrayList()

    /*****************************************************************
     * Override methods
     ****************************************************************/
    override fun getItemCount(): Int {
        return mRows.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i : Int) {
        // The cast holds because onCreateViewHolder only creates AwardTableRowHolder instances,
        // whatever the view type.
        val holder = viewHolder as AwardTableRowHolder
        val row = mRows[i]
        holder.bind(mContext, row)
    }

    override fun onCreateViewHolder(parent : ViewGroup, i : Int)
            : RecyclerView.ViewHolder {
        // attachToRoot is false so the RecyclerView adds the row itself; parent still supplies the
        // layout params.
        val rowView = mInflater.inflate(R.layout.view_award_table_row, parent, false) as ViewGroup
        return AwardTableRowHolder(rowView)
    }

    /*****************************************************************
     * Set award table rows
     ****************************************************************/
    fun setAwardTableRows(rows : List<AwardRow>) {
        // Only swaps the list reference and makes no notify call, so the caller must refresh the
        // adapter before the new rows appear.
        mRows = rows
    }
}
