/*
 * Lists the user's groups so one can be picked as the main group, with the groups list as shared,
 * mutable state. The secondary constructor puts the current main group first, flagged as main,
 * followed by the rest. Every created view holder gets two callbacks. One re-flags and reorders
 * groups locally, then downloads group info and asks the host activity to reload and unblock. The
 * other drops a group from the list. The context must be a MainGroupSettingActivity, because the
 * click callback casts it.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.MainGroupSettingActivity
import com.sysatix.dlapp.common.RequestManager
import app.model3.GroupInfo
import app.model2.Record

class MainGroupSettingAdapter(val context: Context, val groups: ArrayList<MainGroupSetting>)
    : RecyclerView.Adapter<MainGroupSettingViewHolder>() {

    private var recyclerView: RecyclerView? = null

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    init {
        setHasStableIds(true)
    }

    /**
     * Example: main group A with others [B, C] gives rows A (main, loaded), then B and C (not
     * main, loaded).
     */
    constructor(context: Context, mainGroup: GroupInfo?, otherGroups: List<GroupInfo>?)
            : this(context, ArrayList()) {
        mainGroup?.let {
            groups.add(MainGroupSetting(it, true, true))
        }
        otherGroups?.let { theOtherGroups ->
            theOtherGroups.forEach { group ->
                groups.add(MainGroupSetting(group))
            }
        }
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    /**
     * Stable ids come from groupId, e.g. groupId 12 gives 12L; a null groupId becomes 0.
     */
    override fun getItemId(position: Int): Long {
        return groups[position].group.groupId?.toLong() ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: MainGroupSettingViewHolder, position: Int) {
        val group = groups[position]
        holder.bind(group)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainGroupSettingViewHolder {
        val itemView = inflater.inflate(R.layout.item_main_group_setting, parent, false)
        val listener: OnMainGroupSettingClickListener = object : OnMainGroupSettingClickListener {
            override fun onMainGroupSettingClick(viewHolder: MainGroupSettingViewHolder, group: MainGroupSetting) {
                AnalyticsTracker.ClickEventLogger.selectGroupSettingMainGroup()
                // This cast throws if the adapter was built with any other kind of context.
                val activity = context as MainGroupSettingActivity
                // The screen stays blocked until either branch of the result handler below calls
                // hideBlock.
                activity.showBlock()

                val otherMainGroups = viewHolder.descSelectedMainGroupView
                otherMainGroups
                        .setText(context.getString(R.string.Currently_selected))
                // The list changes run in a posted task, after the current click handling has
                // returned.
                viewHolder.itemView.post {
                    // Unmark every other main group
                    val theOtherGroups = groups.filter { it.isMainGroup && it.group.groupId != group.group.groupId }
                    theOtherGroups.forEach {
                        it.isMainGroup = false
                    }
                    // Mark the selected group and move it to the top
                    group.isMainGroup = true
                    // Moves the chosen group to index 0; e.g. [A, B, C] with C chosen becomes [C,
                    // A, B]. No notify method is called here.
                    var index = groups.indexOfFirst { it.group.groupId == group.group.groupId }
                    if (index != -1) {
                        groups.add(0, groups.removeAt(index))
                    }
                    viewHolder.descSelectedMainGroupView
                            .setText(context.getString(R.string.Currently_selected))

                    // The callback reads its result from data, cast to Record. Only a non-null
                    // style leads into handleDefaultResult.
                    RequestManager.getInstance(viewHolder.itemView.context).downloadMyGroupInfo(object : RequestManager.ResultCallback() {
                        override fun run() {
                            super.run()
                            val myGroupInfoData = data as Record
                            // On success, the first lambda hides the not-set text, reloads main
                            // groups through the activity, then unblocks. The second lambda only
                            // unblocks.
                            myGroupInfoData?.getStyle()?.let { result ->
                                ApiResultHandler.instance.handleDefaultResult(activity, result, myGroupInfoData.getMessage(),
                                        {
                                            // Hide the "not set" text
                                            activity.notSetText.visibility = View.GONE
                                            activity.loadMainGroups()
                                            activity.hideBlock()
                                        },
                                        {
                                            activity.hideBlock()
                                        })

                            }
                        }
                    })
                }
            }
        }
        val onItemClickEmpty = object : OnMainGroupSettingErrorListener {
            override fun onMainGroupSettingErrorListener(viewHolder: MainGroupSettingViewHolder, group: MainGroupSetting) {
                // Remove wrong group
                val index = groups.indexOfFirst { it.group.groupId == group.group.groupId }
                // Index 0, where the main group sits, is never removed. A group that isn't found
                // (-1) is also ignored. Any other removal refreshes the whole list.
                if (index > 0) {
                    groups.removeAt(index)
                    notifyDataSetChanged()
                }
            }

        }
        return MainGroupSettingViewHolder(itemView, listener, onItemClickEmpty)
    }

}
