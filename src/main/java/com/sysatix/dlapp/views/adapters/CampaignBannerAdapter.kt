/*
 * Binds a nullable list of Profile entries to campaign banner rows and passes the optional
 * listener to each CampaignBannerViewHolder. A null list shows no rows, and the listener defaults
 * to null, in which case holders receive null.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.CampaignBannerViewHolder
import app.model2.Profile

/*********************************************************************
 * キャンペーンバナーRecyclerView Adapter
 ********************************************************************/
class CampaignBannerAdapter(
    val context: Context?,
    val campaignDataList: ArrayList<Profile>?,
    private val listener: EventBannerListener? = null) : RecyclerView.Adapter<CampaignBannerViewHolder>() {

    /**
     * Set to the RecyclerView this adapter is attached to when attachment happens.
     */
    private var mRecyclerView: RecyclerView? = null

    /*****************************************************************
     * Implimented methods
     ****************************************************************/
    override fun getItemCount(): Int {
        // A null list counts as zero items, so onBindViewHolder is only called while a list
        // exists.
        return campaignDataList?.size ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: CampaignBannerViewHolder, position: Int) {
        campaignDataList?.let {
            // position indexes the same list the count came from, so changing that list needs an
            // adapter notify first to keep the positions valid.
            holder.bindData(it[position], listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):CampaignBannerViewHolder {
        // The inflater comes from the adapter's own context, not from the parent's.
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val itemView: View = inflater.inflate(R.layout.viewholder_campaign_banner, parent, false)
        return CampaignBannerViewHolder(itemView)
    }
}
