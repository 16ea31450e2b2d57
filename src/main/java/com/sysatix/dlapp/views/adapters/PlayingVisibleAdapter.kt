/*
 * Lists groups, each with a switch for its open/close setting, and tracks whether the user has
 * changed any switch. The starting states are copied into originalVisibles and visibles at
 * construction. A toggle writes only to visibles; the two lists are then compared, the result goes
 * to the listener and a click event is logged. Each OpenInfo is wrapped once in an
 * OpenInfoSettingParam, so per-row flags survive rebinding.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import com.sysatix.dlapp.R

import app.model3.GroupInfo
import app.model3.OpenInfo
import app.model3.OpenInfoSetting
import app.sort.OpenCloseState
import app.ui.AnalyticsTracker.ClickEventLogger

class PlayingVisibleAdapter(val context: Context,
                            val openInfoSettingGroupList: List<OpenInfo>,
                            val listener: PlayingVisibleChangedListener)
    : RecyclerView.Adapter<PlayingVisibleViewHolder>(){

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * True while visibles differs from originalVisibles; it is recomputed on every toggle.
     */
    var hasChanged = false

    /**
     * Each group's starting state value, in input order; it is never changed after init.
     */
    private val originalVisibles = ArrayList<Int>()
    /**
     * Working copy of the states that toggles write 1 or 0 into.
     */
    private val visibles = ArrayList<Int>()
    private val items: List<OpenInfo> = openInfoSettingGroupList
    private val TAG = PlayingVisibleAdapter::class.java.name
    private val openInfoSettingList = ArrayList<OpenInfoSettingParam>()

    init {
        setHasStableIds(true)

        for (openInfo in openInfoSettingGroupList) {
            val openInfoSetting = openInfo.openInfoSetting ?: OpenInfoSetting()
            // A missing setting or a missing state counts as closed.
            val value = openInfoSetting.openCloseState ?: OpenCloseState.closeValue
            originalVisibles.add(value.value)
            visibles.add(value.value)

            openInfoSettingList.add(OpenInfoSettingParam(openInfo))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The stable id is the group id, or 0 when the group info or its id is null.
        return (openInfoSettingList[position].openInfo.groupInfo ?: GroupInfo()).groupId?.toLong() ?: 0L
    }

    override fun onBindViewHolder(holder: PlayingVisibleViewHolder, position: Int) {
        // A fresh listener is built on each bind and reads holder.adapterPosition at toggle time
        // rather than the position it was bound at.
        holder.listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            visibles[holder.adapterPosition] = if (isChecked) 1 else 0

            // The lists are compared element by element: with originals [1,0], turning row 1 on
            // gives [1,1] and true, and turning it off again gives [1,0] and false.
            hasChanged = originalVisibles != visibles
            listener.onChanged(hasChanged, holder.adapterPosition)

            when (isChecked) {
                true ->  ClickEventLogger.allowGroupNowPlayingGroup()

                false -> ClickEventLogger.disallowGroupNowPlayingGroup()
            }
        }

        val openInfo = openInfoSettingList[position]
        holder.bind(openInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayingVisibleViewHolder {
        val view = inflater.inflate(R.layout.item_playing_visible, parent, false)
        return PlayingVisibleViewHolder(view)
    }
}
