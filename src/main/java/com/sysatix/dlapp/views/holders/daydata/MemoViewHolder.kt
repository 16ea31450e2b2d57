/*
 * Shows a day's memo text under a section header, taking its header handling from
 * SectionViewHolder.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.content.Context
import android.view.View
import android.widget.TextView
import app.parcel.Memo
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class MemoViewHolder(itemView: View) : SectionViewHolder(itemView) {
    @BindView(R.id.daydata_memo_text)
    @JvmField var mTextView: TextView? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Header setup is skipped when no configurator is given, but the memo text is set on every
     * call.
     */
    fun bindMemo(context: Context?, memo: Memo, headerConfigurator: HeaderConfigurator?) {
        if (headerConfigurator != null) {
            super.configureHeader(context, headerConfigurator)
        }

        mTextView?.setText(memo.text)
    }
}
