/*
 * Section heading row in the match list. bindSubTitle shows a record's title, and
 * setLineVisibility shows or hides the line under it.
 */
package com.sysatix.dlapp.views.holders.gamelist

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model2.MatchRecord
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class GameListSubTitleHolder constructor(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
    private val context: Context

    @BindView(R.id.subTitle)
    @JvmField
    var subTitle: NotoSansTextView? = null

    @BindView(R.id.subTitleLine)
    @JvmField
    var subTitleLine: View? = null

    init {
        ButterKnife.bind(this, itemView)
        this.context = context
    }

    fun bindSubTitle(gameResult: MatchRecord){
        subTitle?.text = gameResult.title
    }

    /**
     * Takes a View visibility constant such as View.GONE. Only the line changes, and the title
     * keeps whatever bindSubTitle set.
     */
    fun setLineVisibility(visibility:Int){
        subTitleLine?.visibility = visibility
    }

}
