/*
 * Binds one match record into a list title row: the title text, a background colour chosen from
 * the record's stage, and an optional coloured badge chosen from its format and status. bind is
 * the only entry point, and it hands off to updateBackground and updateAttrLabel. Each helper sets
 * every view it touches on each call, so a recycled holder shows nothing left over from its
 * previous record.
 */
package com.sysatix.dlapp.views.holders.gamelist

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model.GameCategory
import app.model.LeagueType
import app.model.MatchType
import app.model2.MatchRecord

class GameListTitleHolder(itemView: View, context: Context): RecyclerView.ViewHolder(itemView) {
    @JvmField
    @BindView(R.id.gameListHolderAttrContainer)
    var gameListHolderAttrContainer: RelativeLayout? = null
    @JvmField
    @BindView(R.id.gameListHolderAttrLabel)
    var gameListHolderAttrLabel: NotoSansTextView? = null
    @JvmField
    @BindView(R.id.gameListHolderContainer)
    var gameListHolderContainer: RelativeLayout? = null
    @JvmField
    @BindView(R.id.gameListHolderTitle)
    var gameListHolderTitle: NotoSansTextView? = null
    /**
     * Assigned in init and read by the label and background helpers to resolve colours and
     * drawables.
     */
    private var context: Context

    init {
        ButterKnife.bind(this, itemView)
        this.context = context
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so ButterKnife has
     * already bound the container when its layout background is captured here. If this line moved
     * above init, it would store null.
     */
    private val defaultBackground = gameListHolderContainer?.background

    /**
     * Must run on every rebind. Both helpers reset the background and badge, so neither keeps
     * state from an earlier record.
     */
    fun bind(gameResult: MatchRecord) {
        gameListHolderTitle?.text = gameResult.title

        updateBackground(gameResult.stage)
        updateAttrLabel(gameResult.format, gameResult.status)
    }

    /**
     * The branches are tested in order and the first match wins. A record with matchType arena and
     * leagueType league_global gets the arena badge, and a league leagueType outranks globalMatch
     * and liveMatch. Any other combination, including two nulls, hides the badge container.
     */
    private fun updateAttrLabel(
        matchType: MatchType?,
        leagueType: LeagueType?
    ) {

        if (MatchType.arena == matchType) {
            gameListHolderAttrContainer?.visibility = View.VISIBLE
            showArenaLabel()
        }
        else if (LeagueType.league_local == leagueType || LeagueType.league_global == leagueType) {
            gameListHolderAttrContainer?.visibility = View.VISIBLE
            showLeagueLabel()
        }
        else if (MatchType.globalMatch == matchType) {
            gameListHolderAttrContainer?.visibility = View.VISIBLE
            showGlobalMatchLabel()
        }
        else if (MatchType.liveMatch == matchType) {
            gameListHolderAttrContainer?.visibility = View.VISIBLE
            showLiveMatchLabel()
        } else {
            // GONE hides the badge and removes its space from the row.
            gameListHolderAttrContainer?.visibility = View.GONE
        }
    }

    private fun showLeagueLabel() {
        gameListHolderAttrLabel?.setText("LEAGUE")
        gameListHolderAttrLabel?.setTextColor(ContextCompat.getColor(context, R.color.colorUniLeague))
    }

    private fun showArenaLabel() {
        gameListHolderAttrLabel?.setText("ARROWPLAY ARENA")
        gameListHolderAttrLabel?.setTextColor(ContextCompat.getColor(context, R.color.colorArena))
    }

    private fun showGlobalMatchLabel() {
        gameListHolderAttrLabel?.setText("GLOBAL MATCH")
        gameListHolderAttrLabel?.setTextColor(ContextCompat.getColor(context, R.color.colorGlobalMatch))
    }

    private fun showLiveMatchLabel() {
        gameListHolderAttrLabel?.setText("LIVE MATCH")
        gameListHolderAttrLabel?.setTextColor(ContextCompat.getColor(context, R.color.colorGlobalMatch))
    }

    /**
     * A null or unlisted category restores the layout's original background, so a recycled row
     * never keeps an earlier colour.
     */
    private fun updateBackground(contextType: GameCategory?) {
        if (GameCategory.medley == contextType) {
            // context.getDrawable on a colour resource returns a drawable filled with that colour,
            // and it replaces the container's background.
            gameListHolderContainer?.setBackground(context.getDrawable(R.color.colorMedley))
        } else if (GameCategory.zeroOne == contextType) {
            gameListHolderContainer?.setBackground(context.getDrawable(R.color.color01Games))
        } else if (GameCategory.cricket == contextType) {
            gameListHolderContainer?.setBackground(context.getDrawable(R.color.colorCricket))
        } else if (GameCategory.practice == contextType) {
            gameListHolderContainer?.setBackground(context.getDrawable(R.color.colorPractice))
        } else if (GameCategory.party == contextType) {
            gameListHolderContainer?.setBackground(context.getDrawable(R.color.colorParty))
        } else {
            gameListHolderContainer?.setBackground(defaultBackground)
        }
    }
}
