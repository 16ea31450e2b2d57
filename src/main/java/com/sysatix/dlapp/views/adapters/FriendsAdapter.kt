/*
 * Feeds friend rows to a RecyclerView, with an optional guide bubble at the top and, when
 * blockable, a loading row at the end. getItemViewType doubles as the index into friends:
 * non-negative values are list indexes, -2 is the guide and -1 the loading row. onCreateViewHolder
 * picks the holder from that value, and onBindViewHolder reuses it to fetch the friend. headBubble
 * decides whether position 0 is the guide, which shifts every friend down by one. It should change
 * only through setHeadBubble, which sends the matching notify call.
 */
package com.sysatix.dlapp.views.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewHolder
import app.storage.AppPrefs
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import app.model2.FriendData

class FriendsAdapter(context: Context, var friends: MutableList<FriendData>, listener: FriendsListener, blockable: Boolean = false) : RecyclerView.Adapter<BaseViewHolder<*>>() {
    private val context: Context
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }
    private val listener: FriendsListener
    private val blockable: Boolean
    /**
     * -1 means no guide is shown; values 0 and 1 are bubble kinds, and each is logged differently
     * when tapped.
     */
    private var headBubble = -1
    /**
     * Holds a value only while the adapter is attached; click handlers ignore taps when it is
     * null.
     */
    private var mRecyclerView: RecyclerView? = null
    var isLoading = false

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    fun getHeadBubble(): Int {
        return headBubble
    }

    /**
     * Examples: going from -1 to 0 inserts position 0, from 0 to 1 changes it, from 1 to -1
     * removes it, and from -1 to -5 sends nothing.
     */
    fun setHeadBubble(bubble: Int) {
        if (bubble < 0 && headBubble >= 0) {
            notifyItemRemoved(0)
        } else if (bubble >= 0) {
            if (headBubble >= 0) {
                notifyItemChanged(0)
            } else {
                notifyItemInserted(0)
            }
        }
        headBubble = bubble
    }

    /**
     * For example, 5 friends with the guide shown in a blockable list gives 7 rows.
     */
    override fun getItemCount(): Int {
        var count = friends.size
        if (headBubble >= 0) {
            count++
        }
        if (blockable) {
            count++
        }
        return count
    }

    /**
     * With the guide and 3 friends, position 0 gives -2, positions 1 to 3 give 0 to 2, and
     * position 4 gives -1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (headBubble >= 0) {
            if (position == 0) {
                -2
            } else if (position >= friends.size + 1) {
                -1
            } else position - 1
        } else {
            if (position >= friends.size) {
                return -1
            }
            position
        }
    }

    /**
     * Scans from the end and compares game record ids, so the last match wins, and two null ids
     * count as a match. It returns the adapter position or -1.
     */
    fun whereItem(data: FriendData): Int {
        val i = friends.listIterator(friends.size)
        while (true) {
            if (!i.hasPrevious()) {
                return -1
            }
            if (i.previous().getGameRecord()?.id == data.getGameRecord()?.id) {
                // After previous(), nextIndex() is the index of the element just returned; 1 is
                // added when the guide occupies position 0.
                return i.nextIndex() + if (headBubble >= 0) 1 else 0
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is FriendLoadViewHolder) {
            holder.bind(isLoading)
            return
        }
        if (holder is FriendGuideViewHolder) {
            holder.bind(headBubble)
            holder.itemView.setOnClickListener {
                if (mRecyclerView == null) {
                    return@setOnClickListener
                }
                // Only bubble values 0 and 1 are recorded in prefs and logged; any other
                // non-negative value simply closes the guide.
                if (headBubble in 0..1) {
                    AppPrefs.getInstance(context).markTapFavoriteBalloon(headBubble)
                    when (headBubble) {
                        0 -> AnalyticsTracker.ClickEventLogger.tapFriendsFavoriteBalloon()
                        1 -> AnalyticsTracker.ClickEventLogger.tapFriendsBalloon()
                    }
                }
                setHeadBubble(-1)
                // setHeadBubble has already sent a removal notice, and this then rebinds every
                // row.
                notifyDataSetChanged()
            }
            return
        }
        if (holder is FriendViewHolder) {
            // Set before bind because bind reads canBlock for the favorite icon.
            holder.canBlock = blockable
            // For friend rows, the view type is the index into friends.
            val friend = friends[getItemViewType(position)]
            holder.bind(friend)
            holder.itemView.setOnClickListener {
                if (mRecyclerView == null) {
                    return@setOnClickListener
                }
                listener.onItemClick(friend)
            }
            // Opens the menu only when the listener reports none open, then marks it open until a
            // FriendViewHolder menu action clears it; returning true consumes the long press.
            holder.itemView.setOnLongClickListener { v: View ->
                if (listener.isMenuOpen() == false) {
                    (v.context as Activity).openContextMenu(v)
                    listener.setMenuOpen(true)
                }
                true
            }
            return
        }
    }

    /**
     * Every non-negative view type inflates a friend row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        var view: View
        when (viewType) {
            -2 -> {
                view = inflater.inflate(R.layout.item_friend_guide, parent, false)
                return FriendGuideViewHolder(view)
            }

            -1 -> {
                view = inflater.inflate(R.layout.item_friend_loading, parent, false)
                return FriendLoadViewHolder(view)
            }

            else -> {
                view = inflater.inflate(R.layout.item_friend, parent, false)
                return FriendViewHolder(view, listener)
            }
        }
    }

    /**
     * Copies the constructor arguments into the private fields; inflater is built lazily from this
     * context on first use.
     */
    init {
        this.context = context
        this.listener = listener
        this.blockable = blockable
    }
}
