/*
 * Callback that reports a close tap together with the tapped GroupDetailViewHolder.
 */
package com.sysatix.dlapp.views.adapters

interface CloseClickListener{
    fun onCloseClick(viewHolder: GroupDetailViewHolder)
}
