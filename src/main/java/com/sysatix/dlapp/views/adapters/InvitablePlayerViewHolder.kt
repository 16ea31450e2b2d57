/*
 * Common holder type so InvitablePlayerAdapter can bind any row kind.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import app.base.BaseViewHolder

abstract class InvitablePlayerViewHolder(itemView: View) : BaseViewHolder<InvitablePlayerItem>(itemView)
