/*
 * Row shown when no main group is set. Binding only connects ButterKnife to the item view, which
 * must happen before the setupLabel click handler works. Tapping that label opens the main group
 * setting screen using the row's own context.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.MainGroupSettingActivity

class MainGroupEmptyViewHolder(itemView: View) : GroupViewHolder(itemView) {

    override fun bind(t: GroupAdapter.GroupItem) {
        ButterKnife.bind(this, itemView)
    }

    override val viewType: GroupAdapter.ViewType get() {
        return GroupAdapter.ViewType.MainGroupEmpty
    }

    @OnClick(R.id.setupLabel)
    fun setupMainGroup() {
        val context = itemView.context
        context.startActivity(MainGroupSettingActivity.createIntent(context))
    }

}
