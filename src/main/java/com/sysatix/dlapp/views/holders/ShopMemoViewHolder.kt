/*
 * Holds a memo row for a RecyclerView: init binds the title, memo text and button views through
 * ButterKnife, and bind copies only the memo's text into the memo view, leaving the title and
 * button as they are.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.parcel.Memo

class ShopMemoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.shopMemoTitle)
    lateinit var shopMemoTitle: NotoSansTextView
    @BindView(R.id.shop_memo)
    lateinit var shop_memo: NotoSansTextView
    @BindView(R.id.shop_memo_button)
    lateinit var shop_memo_button: Button
    init {
        ButterKnife.bind(this,itemView)
    }

    fun bind(context: Context?,memo: Memo){

        shop_memo.text = memo.text
    }
}
