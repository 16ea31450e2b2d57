/*
 * Base for group list holders, each declaring the GroupAdapter view type it renders.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import app.base.BaseViewHolder

abstract class GroupViewHolder(itemView: View) : BaseViewHolder<GroupAdapter.GroupItem>(itemView) {

    abstract val viewType: GroupAdapter.ViewType

}
