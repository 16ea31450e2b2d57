/*
 * Shows a master switch for notifications from all friends, then, while that switch is on, one
 * switch row per Assignment card. Card switch changes the user makes are kept in changeCache
 * relative to each row's stored state. Every switch change calls
 * PlayingVisibleChangedListener.onChanged with whether any card change is pending and the row
 * position, then logs an analytics event. Turning the master switch on or off inserts or removes
 * all card rows.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.AnalyticsTracker.ClickEventLogger
import app.base.BaseViewHolder
import app.model2.Assignment
import com.sysatix.dlapp.R

class FriendsNotifyAdapter(private val context: Context,
                            private val listener: PlayingVisibleChangedListener) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        // Position 0 is always the all-friends switch; card rows follow only while allEnabled is true,
        // e.g. 3 cards give 4 items.
        return if(allEnabled) 1+ list.size else 1
    }
    override fun getItemViewType(position: Int): Int {
        // Position 0 maps to -1, which onCreateViewHolder turns into the master switch; position 3
        // maps to 2, the third card. Each position gets its own type, so holders are reused only
        // at their own position.
        return position-1
    }

    /**
     * Read directly by getItemCount, so a change made outside the master switch needs its own
     * notify call.
     */
    var allEnabled = false
    var list: List<Assignment> = emptyList()

    // card id (or adapter position when unknown) -> changed switch state
    val changeCache = mutableMapOf<Long,Boolean>()

    // true while a row is filled in code, so switch callbacks from that are not user changes
    private var binding = false

    private var mRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }


    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when(holder){
            is FriendsAllNotifyViewHolder->{
                holder.bind(allEnabled)
                holder.listener = CompoundButton.OnCheckedChangeListener { compoundButton, b ->
                    allEnabled = b
                    // The master switch never writes changeCache, so this reports true only when
                    // card changes are already pending.
                    listener.onChanged(changeCache.isEmpty().not(),holder.adapterPosition)
                    // allEnabled is already updated here, so getItemCount matches the rows inserted or
                    // removed below.
                    if(b){
                        //true
                        ClickEventLogger.allowFriendsNotificationsFromAllFriends()
                        notifyItemRangeInserted(1,list.size)
                    }else{
                        ClickEventLogger.disallowFriendsNotificationsFromAllFriends()
                        notifyItemRangeRemoved(1,list.size)
                    }
                }
            }
            is FriendsNotifyViewHolder->{
                // Clamped to 0..list.size-1; position 1 gives type 0 and index 0.
                val index = minOf(maxOf(0,getItemViewType(position)),list.size-1)

                //bind
                binding = true
                // A pending change is looked up by card id, or by position when the card has none,
                // so a row bound again shows the user's unsaved choice instead of the stored one.
                holder.set(list[index],changeCache[list[index].card?.cardId ?: position.toLong()])
                binding = false

                // Assigned after set(), so the switch changes set() makes reach only the listener
                // from an earlier bind, whose binding check ignores them.
                holder.listener = CompoundButton.OnCheckedChangeListener { compoundButton, b ->
                    if(binding) return@OnCheckedChangeListener
                    val cid = holder.cid

                    // holder.enabled is the stored state; switching back to it drops the entry, so
                    // only real changes stay cached.
                    if(holder.enabled == b){
                        changeCache.remove(cid ?: holder.adapterPosition.toLong())
                    }else {
                        changeCache.put(cid ?: holder.adapterPosition.toLong(), b)
                    }
                    listener.onChanged(changeCache.isEmpty().not(),holder.adapterPosition)
                    if(b){
                        ClickEventLogger.allowFriendsNotificationsFromFriends()
                    }else{
                        ClickEventLogger.disallowFriendsNotificationsFromFriends()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // Only position 0 yields a negative type.
        if(viewType<0){
            val view = inflater.inflate(R.layout.item_friends_notifyfrom_all, parent, false)
            return FriendsAllNotifyViewHolder(view)
        }else{
            val view = inflater.inflate(R.layout.list_item_switch_container, parent, false)
            return FriendsNotifyViewHolder(view)
        }
    }
}
