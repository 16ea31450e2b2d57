/*
 * Lists Booking entries as card news rows, and for each row chooses between the holder's plain
 * binding and its membership binding by the entry's code. cardNewsList is set from outside the
 * adapter; while it is null, no rows show.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.CardNewsViewHolder
import app.model2.Booking

class CardNewsAdapter(val context: Context) : RecyclerView.Adapter<CardNewsViewHolder>() {

    /*****************************************************************
     * Instance properties
     ****************************************************************/
    private var mRecyclerView: RecyclerView? = null
    /**
     * Assigning a new list does not notify the adapter, so callers must trigger a refresh
     * themselves.
     */
    var cardNewsList: List<Booking>? = null

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return if (cardNewsList != null) cardNewsList!!.size else 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: CardNewsViewHolder, position: Int) {
        if (cardNewsList != null){
            // A null or blank code binds the plain layout. Any other value binds the card as
            // membership data.
            if (cardNewsList!![position].code.isNullOrBlank()){
                holder.bindData(cardNewsList!![position])
            } else {
                holder.bindMembershipData(cardNewsList!![position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardNewsViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the RecyclerView attaches the row itself.
        val itemView = inflater.inflate(R.layout.viewholder_dashboard_card_news, parent, false)
        return CardNewsViewHolder(itemView)
    }
}
