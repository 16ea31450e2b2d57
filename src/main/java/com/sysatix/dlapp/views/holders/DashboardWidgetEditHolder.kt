/*
 * Turns an edit row into four click targets: the add icon and add label both call openAddWidget,
 * and the edit icon and edit label both call openEditWidget, each through a new ActivityNavigator
 * built on the item view's context.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import app.storage.ActivityNavigator

class DashboardWidgetEditHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context

    init {
        ButterKnife.bind(this, itemView)
    }

    @OnClick(R.id.widgetAddIcon)
    fun onClickAddIcon() {
        ActivityNavigator(context).openAddWidget()
    }

    @OnClick(R.id.widgetAddLabel)
    fun onClickAddText() {
        ActivityNavigator(context).openAddWidget()
    }

    @OnClick(R.id.widgetEditIcon)
    fun onClickEditIcon() {
        ActivityNavigator(context).openEditWidget()
    }

    @OnClick(R.id.widgetEditLabel)
    fun onClickEditText() {
        ActivityNavigator(context).openEditWidget()
    }
}
