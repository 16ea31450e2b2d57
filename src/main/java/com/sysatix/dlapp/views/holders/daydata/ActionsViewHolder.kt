/*
 * A RecyclerView row holding the day data action buttons for detail, memo and my darts. After
 * ButterKnife binds them, each button that is present gets the shared bold typeface.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class ActionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.daydata_actions_detail_button)
    @JvmField var mDetailButton: Button? = null
    @BindView(R.id.daydata_actions_memo_button)
    @JvmField var mMemoButton: Button? = null
    @BindView(R.id.daydata_actions_mydarts_button)
    @JvmField var mMyDartsButton: Button? = null

    init {
        ButterKnife.bind(this, itemView)

        // The typeface is fetched once and applied only to buttons that are non-null after
        // binding.
        val typeface = TextFormatter.getBoldTypeface()
        if(mDetailButton != null) {
            mDetailButton!!.setTypeface(typeface)
        }
        if(mMemoButton != null) {
            mMemoButton!!.setTypeface(typeface)
        }
        if(mMyDartsButton != null) {
            mMyDartsButton!!.setTypeface(typeface)
        }
    }
}
