/*
 * A RecyclerView row that shows one team slot as its number in a single text view, bound by
 * ButterKnife when the holder is created.
 */
package com.sysatix.dlapp.views.holders.data.award

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.TeamSlot
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class AwardTableItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.main_text_view)
    lateinit var textView: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Writes the slot's number as its string form.
     */
    fun bindAward(award: TeamSlot) {
        textView!!.text = award!!.getNumber().toString()
    }
}
