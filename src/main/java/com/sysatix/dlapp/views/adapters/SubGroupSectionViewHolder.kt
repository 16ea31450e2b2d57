/*
 * Shows the sort-order header of the group list. It has a label naming the current order and a
 * spinner listing all order labels. ButterKnife binds both views in init, and tapping the label
 * opens the spinner. bind sets the label text from the adapter's orderType, fills the spinner from
 * OrderType.allLabels and preselects the entry whose text equals that label. When the user picks a
 * different order, it re-sorts the adapter's sub-groups and passes the new type to the fragment.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.groups.GroupsFragment
import com.sysatix.dlapp.views.adapters.GroupAdapter.GroupItem
import com.sysatix.dlapp.views.adapters.GroupAdapter.OrderType
import com.sysatix.dlapp.views.adapters.GroupAdapter.ViewType
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.sort.JoinAccess

class SubGroupSectionViewHolder(itemView: View) : GroupViewHolder(itemView) {
    @BindView(R.id.groups_order_label)
    lateinit var groupsOrderLabel: NotoSansTextView

    @BindView(R.id.groups_order)
    lateinit var groupsOrderView: Spinner

    init {
        // This must run before any bound field is touched, because the lateinit views throw if
        // they are read unset.
        ButterKnife.bind(this, itemView)
    }

    override val viewType: ViewType get() {
        return ViewType.SubGroupSection
    }

    @OnClick(R.id.groups_order_label)
    fun onClickGroupOrder() {
        // Clicking the spinner programmatically opens its dropdown, so the label acts as the
        // trigger.
        groupsOrderView.performClick()
    }

    override fun bind(t: GroupItem) {
        // The one-argument form passes a newly constructed GroupsFragment, and that instance
        // receives this row's changeSortType calls.
        bind(t, GroupsFragment())
    }

    fun bind(t: GroupItem, fragment: GroupsFragment) {
        val subGroupSection = t as SubGroupSection
        var labelStr = itemView.context.getString(R.string.Order_by_access)
        val ascendingStr = itemView.context.getString(R.string.Order_by_ascending_join_date)
        val descendingStr = itemView.context.getString(R.string.Order_by_descending_join_date)
        // For access, the label stays Order_by_access. Any other order type not listed sets the
        // label to an empty string.
        when (subGroupSection.adapter.orderType) {
            JoinAccess.access -> {}
            JoinAccess.joinAscending -> labelStr = ascendingStr
            JoinAccess.joinDescending -> labelStr = descendingStr
            else -> labelStr = ""
        }
        groupsOrderLabel.text = labelStr
        val allLabels = OrderType.allLabels(itemView.context)
        val adapter = ArrayAdapter(
            itemView.context,
            R.layout.item_dropdown,
            allLabels
        )
        adapter.setDropDownViewResource(R.layout.item_dropdown_overall)
        groupsOrderView.adapter = adapter
        // The index is found by text, so it is only valid when the label exactly equals one of
        // allLabels. For example, the empty label yields -1.
        groupsOrderView.setSelection(allLabels.indexOf(labelStr))
        groupsOrderView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner position maps to a type through OrderType.valueOf, so allLabels must
                // list labels in the same order.
                val currentOrderType = OrderType.valueOf(position)
                // The guard skips re-sorting when the selection already matches. This matters
                // because the spinner also reports the initial setSelection.
                if (subGroupSection.adapter.orderType != currentOrderType) {
                    subGroupSection.adapter.sortSubGroups(currentOrderType)
                    fragment.changeSortType(currentOrderType)
                }
            }

            // Clearing the selection leaves the current order unchanged.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }
}
