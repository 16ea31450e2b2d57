/*
 * Shows one row per player config, wrapping each config in a PlayingCardWithState that can be
 * flagged for a forced image refresh. setImadokoPlayerRows replaces the list without notifying, so
 * the caller must trigger a redraw after it. The force-refresh methods mark players and then
 * redraw every row. Holders get the navigator and source menu when created, and their images are
 * cleared when they are recycled.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.Config
import app.storage.FragmentListener
import app.support.MenuCategory
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.ImadokoPlayerHolder
import playcard.PlayingCardWithState

class ImadokoPlayerAdapter(
    private val mContext: Context,
    fragmentNavigator: FragmentListener,
    fromFragmentName: MenuCategory,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater
    private var mFragmentNavigator: FragmentListener
    private val fromFragmentName: MenuCategory
    private var players: List<PlayingCardWithState> = ArrayList()

    init {
        mInflater = LayoutInflater.from(mContext)
        mFragmentNavigator = fragmentNavigator
        this.fromFragmentName = fromFragmentName
    }

    fun forceRefreshAllImages() {
        for (player in players) {
            player.markForceRefresh()
        }
        notifyDataSetChanged()
    }

    fun forceRefreshImage(shopId: Long) {
        // Finds the first player whose card has this shop id; players with a null card never
        // match.
        val player: PlayingCardWithState? = players.firstOrNull {
            val card = it.playingCard.card
            if (card != null) {
                card.shopId == shopId
            } else {
                false
            }
        }
        player?.markForceRefresh()
        // Redraws all rows even when no player matched the shop id.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return players.count()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ImadokoPlayerHolder
        val player = players[position]
        // Set on every bind, before bindPlayingCard, because a recycled holder may now show a
        // different position.
        holder.setRequestIndex(position)
        holder.bindPlayingCard(player, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.viewholder_imadoko_player, parent, false)
        return ImadokoPlayerHolder(view as ViewGroup, mFragmentNavigator, fromFragmentName)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if ( holder is ImadokoPlayerHolder) {
            // Clears and resets the images so a reused row starts without the previous player's
            // pictures.
            holder.clearImages()
            holder.resetImages()
        }
    }

    fun setImadokoPlayerRows(rows: List<Config>) {
        // Every row is rebuilt with fresh state, which drops any earlier force-refresh marks, and
        // no notify call is made here.
        this.players = rows.map { PlayingCardWithState(it) }
    }
}
