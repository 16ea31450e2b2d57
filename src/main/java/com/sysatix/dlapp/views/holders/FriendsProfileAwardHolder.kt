/*
 * Fills a friend's profile section with one row per award and rebuilds it from scratch on each
 * bind. bindAwards clears the container and sets the heading's visibility from the award list. For
 * every award it then inflates a row with the award's name and count, followed by a separator.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.AwardItemBinding
import app.model2.Summary
import app.model2.TeamSlot
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class FriendsProfileAwardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.daydata_section_item_container)
    lateinit var mContainer: LinearLayout

    @BindView(R.id.awardsTest)
    lateinit var awardsText: NotoSansTextView

    init {
        ButterKnife.bind(this, itemView)
    }

    protected fun addSeparator(context: Context?, container: ViewGroup) {
        LayoutInflater.from(context).inflate(R.layout.list_item_daydata_separator, container, true)
    }

    fun bindAwards(context: Context?, user: Summary?) {
        val inflater = LayoutInflater.from(context)
        mContainer.removeAllViews()
        val awards = user?.awards as List<TeamSlot>?
        if (awards != null && awards.isEmpty()) {
            awardsText.visibility = View.GONE
        } else if (awards != null) {
            awardsText.visibility = View.VISIBLE
        }
        awards?.forEach { award ->
            val itemBinding = AwardItemBinding.inflate(inflater, mContainer, false)
            val textFormatter = TextFormatter(itemView.context)
            itemBinding.awardName.text = textFormatter.getAwardName(award.team)
            itemBinding.awardValue.text = "${award.number}"
            // Three awards give six children: name rows and separators alternate, ending with a
            // separator.
            mContainer.addView(itemBinding.root)
            addSeparator(context, mContainer)
        }
    }
}
