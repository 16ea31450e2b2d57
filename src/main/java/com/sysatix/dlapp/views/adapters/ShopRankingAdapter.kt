/*
 * Shows a list of ranking markers, inflating one item_ranking_score row per marker and binding it
 * through RankingScoreViewHolder; the divider is hidden only under the final row.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import app.model2.Marker

class ShopRankingAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var rankings: List<Marker> = ArrayList()
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun getItemCount(): Int = rankings.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rankingScoreViewHolder = holder as RankingScoreViewHolder
        rankingScoreViewHolder.bind(rankings[position])
        // Both branches set visibility because a recycled holder keeps the value it had from its
        // previous position.
        if (position == rankings.size - 1) {
            rankingScoreViewHolder.dividerLine.visibility = View.GONE
        } else {
            rankingScoreViewHolder.dividerLine.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_ranking_score, parent, false)
        return RankingScoreViewHolder(view)
    }

    /**
     * Does not notify; the new rows appear only after the caller notifies the adapter or it is
     * attached.
     */
    fun setRankingRows(rows: List<Marker>) {
        this.rankings = rows
    }
}
