/*
 * Sets a card's label once at construction: the play-time title when playtimeMode is true, and the
 * play-games title otherwise. It also attaches the given long-click listener to the whole card.
 * Nothing is rebound later, so a holder keeps its mode for its whole life.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class PlayTimeCountFreeHolder(itemView: View, private val playtimeMode: Boolean,
                              private val onLongClickListener: View.OnLongClickListener) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.playTimeCountLabel) lateinit var playTimeCountLabel: NotoSansTextView

    init {
        ButterKnife.bind(this, itemView)
        if (playtimeMode) {
            playTimeCountLabel.text = itemView.context.getString(R.string.Playtime_Title)
        } else {
            playTimeCountLabel.text = itemView.context.getString(R.string.Playgames_Title)
        }
        itemView.setOnLongClickListener(onLongClickListener)
    }
}
