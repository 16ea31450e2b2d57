/*
 * Shows a shop's ranking entries as rows of a RecyclerView. Each row is inflated from
 * item_ranking_score and bound through RankingScoreViewHolder. The row at the last index also has
 * its divider line hidden.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sysatix.dlapp.R

import app.model2.Marker

class ShopRankingDetailAdapter(val mContext: Context?, val rankingDataList: List<Marker?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return rankingDataList.size
    }

    /**
     * Returning the position gives every row its own view type, so a recycled holder is only
     * reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The holder is cast to RankingScoreViewHolder, and the entry is forced non-null, so a null
     * entry in the list throws here.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as RankingScoreViewHolder).bind(rankingDataList[position]!!)
        if (position == lastItemIndex) viewHolder.hideDividerLine()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RankingScoreViewHolder(getLayoutView(R.layout.item_ranking_score, viewGroup))
    }

    private fun getLayoutView(layoutId: Int, group: ViewGroup): View {
        return LayoutInflater.from(mContext).inflate(layoutId, group, false)
    }

    /**
     * This is size minus one. An empty list gives -1, which matches no bound position.
     */
    private val lastItemIndex: Int
        get() = rankingDataList.size - 1

    companion object
}
