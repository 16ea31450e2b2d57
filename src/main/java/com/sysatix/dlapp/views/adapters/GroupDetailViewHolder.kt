/*
 * Base for group detail rows that bind GroupDetailAdapter.GroupDetailItem values.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import app.base.BaseViewHolder

abstract class GroupDetailViewHolder(itemView: View) : BaseViewHolder<GroupDetailAdapter.GroupDetailItem>(itemView)
