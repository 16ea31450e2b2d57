/*
 * A RecyclerView row that shows an award type's display name, built by TextFormatter from the
 * context passed on each bind.
 */
package com.sysatix.dlapp.views.holders.data.award

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.AwardType2
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class AwardTypeListItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.main_text_view)
    lateinit var textView: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindAwardType(context: Context?, awardType: AwardType2?) {
        // A new formatter is made on every bind, so the context given with the latest call decides
        // the text.
        val formatter = TextFormatter(context)
        textView!!.text = formatter.getAwardName(awardType)
    }
}
