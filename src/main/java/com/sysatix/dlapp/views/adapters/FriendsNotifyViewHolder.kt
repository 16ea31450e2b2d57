package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseViewHolder
import app.model2.Assignment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

internal class FriendsNotifyViewHolder(itemView: View,
                                       listener: CompoundButton.OnCheckedChangeListener? = null) : BaseViewHolder<Assignment>(itemView) {

    init {
        ButterKnife.bind(this, itemView)
    }

    var cid :Long? = null
        private set

    override fun bind(t: Assignment) {
        cid = t.card?.cardId
        cardNameView.text = t.card?.cardName

        // enabled keeps the stored state for the adapter to compare against; when t.enabled is null,
        // enabled and the switch are set to off.
        enabled = t.enabled ?: false
        button.isChecked = enabled

        button.setOnCheckedChangeListener { compoundButton, isChecked ->
            listener?.onCheckedChanged(compoundButton,isChecked)
        }
    }

    var enabled = false
        private set

    /**
     * Runs bind first so a non-null b overrides the stored checked state, while enabled still holds
     * the stored one.
     */
    fun set(t:Assignment,b:Boolean?){
        bind(t)
        b?.run {
            button.isChecked = this
        }
    }

    @OnClick(R.id.listItem)
    fun switched() {
        button.toggle()
    }

    @BindView(R.id.listLabel)
    lateinit var cardNameView: NotoSansTextView

    @BindView(R.id.listSwitch)
    lateinit var button: SwitchCompat

    var listener: CompoundButton.OnCheckedChangeListener? = listener
}
