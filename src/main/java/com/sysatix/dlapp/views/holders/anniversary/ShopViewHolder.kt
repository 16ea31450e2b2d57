/*
 * Wraps one text view for a shop-name row. GroupViewHolder creates one after a shop group's
 * records and sets the name through bindText.
 */
package com.sysatix.dlapp.views.holders.anniversary

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class ShopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.anniversary_shop_text_view)
    lateinit var mTextView: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindText(text: String?) {
        mTextView.text = text
    }
}
