/*
 * Shows a player's name and highlights it in the primary text color and bold when the player id
 * equals the card id stored in AppPrefs. Other rows get back the color and typeface the view had
 * when the holder was created.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.storage.AppPrefs
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class GameDetailPlayerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	@BindView(R.id.player_name) lateinit var player_name: NotoSansTextView

	init {
		ButterKnife.bind(this, itemView)
	}

	/**
	 * Initialized after the init block, in declaration order, so player_name is already bound.
	 */
	private val defaultTextColors = player_name.textColors
	private val defaultTypeface = player_name.typeface

	fun bindPlayer(playerId: Long?, name: String?) {
		player_name.text = name

		val cardId = AppPrefs(itemView.context).getCardId()
		if (playerId == cardId.toLong()) {
			player_name.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
			player_name.typeface = TextFormatter.getBoldTypeface()
		} else {
			player_name.setTextColor(defaultTextColors)
			player_name.typeface = defaultTypeface
		}
	}
}
