/*
 * Builds a flat list of headers and group entries for a RecyclerView from a main group, a list of
 * new subgroups and a list of subgroups. Each entry is drawn by a view holder chosen by its view
 * type. setUpItems rebuilds the list at construction and after each add. getItemViewType reports
 * each entry's int, and onCreateViewHolder maps that int back through ViewType.valueOf to a layout
 * and holder. A sort choice is stored in orderType and copied to the fragment, with one analytics
 * event for each known choice.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model3.EmptyGroupBasic
import app.sort.JoinAccess
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.groups.GroupsFragment

class GroupAdapter(
    val context: Context?,
    private var mainGroup: EmptyGroupBasic?,
    private var subNewGroups: ArrayList<EmptyGroupBasic>,
    private var subGroups: ArrayList<EmptyGroupBasic>,
    private val groupsFragment: GroupsFragment,
    private var groupSortType: JoinAccess
): RecyclerView.Adapter<GroupViewHolder>() {

    /**
     * Each entry gives the int that getItemViewType returns, so the int must be one that
     * ViewType.valueOf maps to the intended type.
     */
    interface GroupItem {
        val itemViewType: Int
    }

    private val inflater by lazy { LayoutInflater.from(context) }

    /**
     * Holds the rows on screen; getItemCount, getItemViewType and onBindViewHolder all index this
     * list by adapter position.
     */
    private val items: ArrayList<GroupItem> = ArrayList<GroupItem>()

    /**
     * spanSize is 3 for every header and placeholder type and 1 only for SubGroup.
     */
    enum class ViewType(val spanSize: Int) {
        GroupSection(3)     { override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): GroupViewHolder = GroupSectionViewHolder(inflater.inflate(R.layout.item_group_section, group, false)) },
        MainGroup(3)        { override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): GroupViewHolder = MainGroupViewHolder(inflater.inflate(R.layout.item_main_group, group, false)) },
        MainGroupEmpty(3)   { override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): GroupViewHolder = MainGroupEmptyViewHolder(inflater.inflate(R.layout.item_main_group_empty, group, false)) },
        SubGroupSection(3)  { override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): GroupViewHolder = SubGroupSectionViewHolder(inflater.inflate(R.layout.item_sub_group_section, group, false)) },
        SubGroup(1)         { override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): GroupViewHolder = SubGroupViewHolder(inflater.inflate(R.layout.item_sub_group, group, false)) },
        SubGroupEmptySection(3) { override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): GroupViewHolder = SubGroupEmptySectionViewHolder(inflater.inflate(R.layout.item_sub_group_empty, group, false)) },
        ;
        companion object {
            /**
             * The value 3 and any unlisted value fall through to SubGroup; for example, 5 gives
             * MainGroupEmpty and 7 gives SubGroup.
             */
            fun valueOf(value: Int): ViewType {
                return when (value) {
                    0 -> GroupSection
                    1 -> MainGroup
                    2 -> SubGroupSection
                    4 -> SubGroupEmptySection
                    5 -> MainGroupEmpty
                    else -> SubGroup
                }
            }
        }
        abstract fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): GroupViewHolder
    }

    /**
     * Starts as the constructor's sort type and is replaced by each sortSubGroups call.
     */
    var orderType: JoinAccess = groupSortType
    /**
     * Values other than the three listed log no event.
     */
    private fun sendFaSubGroupsSort(value: JoinAccess) {
        when (value) {
            JoinAccess.access -> {
                AnalyticsTracker.ClickEventLogger.sortGroupListAscAccessDate()
            }
            JoinAccess.joinAscending -> {
                AnalyticsTracker.ClickEventLogger.sortGroupListAscJoinDate()
            }
            JoinAccess.joinDescending -> {
                AnalyticsTracker.ClickEventLogger.sortGroupListDescJoinDate()
            }
            else -> {}
        }
    }

    /**
     * Logs the event first, then stores the choice here and in groupsFragment.sortType; the item
     * list is not rebuilt in this method.
     */
    fun sortSubGroups(groupSortType: JoinAccess) {
        sendFaSubGroupsSort(groupSortType)
        orderType = groupSortType
        groupsFragment.sortType = groupSortType
    }


    /**
     * Must stay below the items declaration, because property initializers run in source order and
     * setUpItems needs items to exist.
     */
    init {
        setUpItems()
    }

    /**
     * Always starts with the Main_Group header, followed by the main group or an empty
     * placeholder, so the list is never empty.
     */
    private fun setUpItems() {
        synchronized(items) {
            items.clear()
            items.add(GroupSection(context?.getString(R.string.Main_Group) ?: ""))
            if(mainGroup != null) {
                items.add(MainGroup(mainGroup!!, true))
            } else {
                items.add(MainGroupEmpty())
            }
            // New groups are subNewGroups entries with a null subtitleDate, plus the main group if
            // its date is also null. For example, subNewGroups [A(null), B(dated)] with main
            // M(null) gives New header, A, M, then the sub header. B is not listed in this branch,
            // and no empty placeholder is added even if subGroups is empty.
            if(subNewGroups.isNotEmpty()) {
                val newGroups = ArrayList<EmptyGroupBasic>()
                for (g in subNewGroups) {
                    if (g.membership?.subtitleDate == null) newGroups.add(g) // 그룹등급이 없는건 신입그룹
                }
                if (mainGroup != null) {
                    if (mainGroup!!.membership?.subtitleDate == null) {
                        newGroups.add(mainGroup!!)
                    }
                }
                if (newGroups.isNotEmpty()) {
                    items.add(
                        GroupSection(
                            context?.getString(R.string.New_Group) ?: ""
                        )
                    )
                    for (g in newGroups)
                        items.add(SubGroup(g, true))
                }
                // The section entry receives this adapter.
                items.add(SubGroupSection(this))
                for (g in subGroups)
                    items.add(SubGroup(g, true))
            } else {
                // A main group with a null subtitleDate also appears under a New_Group header, so
                // it is listed twice.
                if (mainGroup != null) {
                    if (mainGroup!!.membership?.subtitleDate == null) {
                        items.add(GroupSection(context?.getString(R.string.New_Group) ?: ""))
                        items.add(SubGroup(mainGroup!!, true))
                    }
                }
                // Runs on every rebuild that reaches this branch, including those triggered by
                // add.
                AnalyticsTracker.ScreenViewLogger.screenGroupNotice(groupsFragment.activity)
                items.add(SubGroupSection(this))
                if (subGroups.isEmpty()) items.add(SubGroupEmptySection())
                else for (g in subGroups) items.add(SubGroup(g, true))
            }
        }
    }

    /**
     * The first group goes to mainGroup only when both mainGroup and subGroups are empty. For
     * example, after one add on an empty adapter the group is the main group, and a second add
     * appends to subGroups.
     */
    fun add(group: EmptyGroupBasic) {
        if(mainGroup == null && subGroups.isEmpty()) {
            mainGroup = group
        } else {
            subGroups.add(group)
        }
        setUpItems()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemViewType
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // Only the subgroup section holder is also given the fragment.
        if(holder is SubGroupSectionViewHolder) {
            holder.bind(items[position], groupsFragment)
        } else {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        // Inflates without attaching to the parent, as RecyclerView attaches the view itself.
        return ViewType.valueOf(viewType).createViewHolder(inflater, parent)
    }

    /**
     * Declaration order matters: allLabels lists labels by ordinal, and valueOf maps the same
     * index to a JoinAccess. For example, index 1 gives the descending join-date label and
     * JoinAccess.joinDescending.
     */
    enum class OrderType(val nameRes: Int) {
        Recently(R.string.Order_by_access) {
            override fun selector(): Long = 0L },
        JoinedNewer(R.string.Order_by_descending_join_date) {
            override fun selector(): Long = 1L },
        JoinedOlder(R.string.Order_by_ascending_join_date) {
            override fun selector(): Long = 2L };

        abstract fun selector(): Long
        companion object {
            /**
             * 0 and any unknown index map to JoinAccess.access.
             */
            fun valueOf(value: Int): JoinAccess {
                return when (value) {
                    1 -> JoinAccess.joinDescending
                    2 -> JoinAccess.joinAscending
                    else -> JoinAccess.access
                }
            }

            fun allLabels(context: Context) =
                values().map { context.getString(it.nameRes) }.toTypedArray()
        }
    }
}
