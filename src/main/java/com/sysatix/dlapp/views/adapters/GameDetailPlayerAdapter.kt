/*
 * Lists the players of a PagedList, one row per item, and binds each row with the item's profile
 * id and name. When the group or its items are null, a single row is still shown and left unbound.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.PagedList
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.GameDetailPlayerHolder

class GameDetailPlayerAdapter(
        val context: Context,
        val group: PagedList?
) : RecyclerView.Adapter<GameDetailPlayerHolder>() {

    override fun getItemCount(): Int {
        // An empty items list yields zero rows, whereas a missing list yields the one placeholder
        // row.
        return if (group != null) {
            if (group.items != null) {
                group.items!!.size
            } else {
                1
            }
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: GameDetailPlayerHolder, position: Int) {
        group?.let {
            val items = it.items
            if (items != null) {
                val profile = items[position].getProfile()
                // A null profile passes a null id and name to the holder.
                holder.bindPlayer(profile?.id, profile?.name)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameDetailPlayerHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.list_item_detail_player, parent, false)
        return GameDetailPlayerHolder(view)
    }
}
