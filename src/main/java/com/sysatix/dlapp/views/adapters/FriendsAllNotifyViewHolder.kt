/*
 * Binds a Boolean to a switch and passes each checked change on to the listener property; clicking
 * the sw_all view toggles the switch, which takes the same path.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R

internal class FriendsAllNotifyViewHolder(itemView: View,
                                          listener: CompoundButton.OnCheckedChangeListener? = null) : BaseViewHolder<Boolean>(itemView) {

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(t: Boolean) {
        button.isChecked = t
        // Reads the listener property when a change fires, so a listener assigned after bind is
        // still the one called.
        button.setOnCheckedChangeListener { compoundButton, isChecked ->
            listener?.onCheckedChanged(compoundButton,isChecked)
        }
    }

    @OnClick(R.id.sw_all)
    fun switched() {
        button.toggle()
    }

    @BindView(R.id.listSwitch)
    lateinit var button: SwitchCompat

    var listener: CompoundButton.OnCheckedChangeListener? = listener
}
