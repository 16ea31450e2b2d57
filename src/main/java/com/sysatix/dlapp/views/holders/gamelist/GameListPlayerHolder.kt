/*
 * Shows one ranking row of a match list: a rank or result label, then one name-and-score line per
 * player. The game code is mapped to a category through FlightMapper.toLevel. Practice and party
 * games show whole-number scores, and other games show two decimals. The viewer's own profile is
 * drawn in the primary text color, while other players use the hint color. Selected players get a
 * struck-through score.
 */
package com.sysatix.dlapp.views.holders.gamelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.GameCategory
import app.model2.PlayerEntry
import app.storage.AppPrefs
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.FlightMapper

class GameListPlayerHolder
    (itemView: View, context: Context) : RecyclerView.ViewHolder(itemView)
{
    @BindView(R.id.rankingLabel)
    @JvmField
    var rankingLabel: NotoSansTextView? = null
    @BindView(R.id.rankingWinLabel)
    @JvmField
    var winLabel: NotoSansTextView? = null
    @BindView(R.id.playerContainer)
    @JvmField
    var playerContainer: LinearLayout? = null
    @BindView(R.id.separate)
    @JvmField
    var separate: View? = null
    private var context: Context
    private val appPrefs: AppPrefs



    // The view is inflated with no parent, so the caller adds it to playerContainer itself.
    private fun inflateView(layoutRes: Int): View {
        val layoutInflater = LayoutInflater.from(context)
        return layoutInflater.inflate(layoutRes, null, false)
    }

    init {
        ButterKnife.bind(this, itemView)
        this.context = context
        this.appPrefs = AppPrefs.getInstance(context)
    }

    fun bindPlayers(rank: String, players: List<PlayerEntry>?, show: Boolean,gameName:String?,profileId:Long?,gamecode:Int?) {
        // A rank equal to the localized DRAW or WIN text goes to winLabel. Any other string, such
        // as "1", goes to rankingLabel. The unused label is blanked, so only one of the two shows
        // text.
        if(context.getString(R.string.DRAW)==rank||context.getString(R.string.WIN)==rank){
            winLabel?.text = rank
            rankingLabel?.text = ""
        }
        else{
            winLabel?.text = ""
            rankingLabel?.text = rank
        }
        // For this game name, both labels are blanked whatever the rank.
        if("LUCKY BALLOON"==gameName){
            winLabel?.text = ""
            rankingLabel?.text = ""
        }
        // Clearing and resetting the separator to visible means nothing from a previous bind
        // survives a rebind.
        playerContainer?.removeAllViews()
        separate?.visibility = View.VISIBLE
        if (players != null) {
            for (player in players) {

                val profile = player.getProfile()
                val itemView: View = inflateView(R.layout.viewholder_player_with_score)
                val nameLabel: NotoSansTextView = itemView.findViewById(R.id.playerNameLabel)
                val scoreLabel: DinTextView = itemView.findViewById(R.id.playerScoreLabel)
                val zombieScoreLabel: DinTextView = itemView.findViewById(R.id.zombieScoreLabel)
                zombieScoreLabel.setVisibility(View.GONE)

                nameLabel.setText(profile?.name)
                // A null gamecode yields a null level, which matches neither category, so the
                // two-decimal format is used. For a value of 12.5, this branch shows "13" and the
                // other shows "12.50". The decimal separator follows the default locale.
                if(GameCategory.practice == gamecode?.let { FlightMapper.toLevel(it) } || GameCategory.party == gamecode?.let { FlightMapper.toLevel(it) }){
                    if("LUCKY BALLOON"==gameName){
                        scoreLabel.setText("")
                    }
                    else{
                        // Practice and party scores are shown without decimals, except for the
                        // game name above, whose score is left blank.
                        scoreLabel.setText(formatInteger(player.getFirstValue()))
                    }
                }
                else{
                    scoreLabel.setText(formatDecimal(player.getFirstValue()))
                }

                // Rows for the profile matching profileId, as judged by isSameLong, are
                // highlighted. All others are dimmed.
                if (appPrefs.isSameLong(profile?.id, profileId)) {
                    nameLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
                    scoreLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
                }else{
                    nameLabel.setTextColor(ContextCompat.getColor(context, R.color.colorHintText))
                    scoreLabel.setTextColor(ContextCompat.getColor(context, R.color.colorHintText))
                }

                // A null selection flag counts as not selected.
                if (player.isSelected() == true)
                {
                    TextFormatter.setStrikeThrough(scoreLabel);
                }

                // This is set inside the loop, so a null or empty player list keeps the separator
                // visible.
                separate?.visibility = if(show) View.VISIBLE else View.GONE
                playerContainer?.addView(itemView)
            }
        }
    }

    // A null value shows a placeholder string instead of a number. Non-null values are rounded to
    // whole numbers.
    private fun formatInteger(value: Float?): String {
        return if (value == null) {
            context.getString(R.string.value_empty_not_decimal)
        } else {
            String.format("%.0f",value)
        }
    }

    private fun formatDecimal(value: Float?): String {
        return if (value == null) {
            context.getString(R.string.value_empty)
        } else {
            String.format("%.2f",value)
        }
    }

    companion object {
        const val DEFAULT_COUNT = 8
    }
}
