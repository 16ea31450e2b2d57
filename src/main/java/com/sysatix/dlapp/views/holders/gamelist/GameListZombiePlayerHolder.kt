/*
 * Fills a player-ranking row: it clears the row, then inflates one player-with-score item for each
 * entry across all the given pages and appends them to playerContainer. Each item shows the
 * profile name, the entry's name in the score slot, and the entry's first value as a whole number.
 * When appPrefs.isSameLong reports a match between the profile id and playerId, that item uses the
 * primary text colour; every other item uses the hint colour. appPrefs is fetched once in init and
 * is used only for that comparison.
 */
package com.sysatix.dlapp.views.holders.gamelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.storage.AppPrefs
import app.model2.PagedList
import app.model2.PlayerEntry

class GameListZombiePlayerHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    @BindView(R.id.playerContainer)
    var playerContainer: LinearLayout? = null
    @JvmField
    @BindView(R.id.rankingLabel)
    var rankingLabel: NotoSansTextView? = null
    @JvmField
    @BindView(R.id.separate)
    var separate: View? = null
    @JvmField
    @BindView(R.id.rankingWinLabel)
    var winLabel: NotoSansTextView? = null
    private val context: Context
    private val appPrefs: AppPrefs

    init {
        ButterKnife.bind(this, itemView)
        this.context = context
        appPrefs = AppPrefs.getInstance(context)
    }

    /**
     * Null and empty strings both become "-", so the score slot is never left blank.
     */
    private fun orDash(s: String?): String = if (s.isNullOrEmpty()) "-" else s

    /**
     * No parent is passed, so the layout_* attributes on the item's root are not applied. addView
     * later gives the item default LinearLayout parameters.
     */
    private fun inflateItem(layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, null, false)

    /**
     * "%.0f" rounds to a whole number, so 12.6 shows as "13". A null value shows the
     * value_empty_not_decimal string instead.
     */
    private fun formatZombieScore(value: Float?): String =
        if (value == null) context.getString(R.string.value_empty_not_decimal) else "%.0f".format(value)

    fun bindPlayers(players: List<PagedList?>?, playerId: Long?) {
        // These resets come first because the holder is recycled. Without them, the labels, hidden
        // views and item views from the previous bind would stay on screen.
        winLabel?.text = ""
        rankingLabel?.text = ""
        itemView.visibility = View.VISIBLE
        separate?.visibility = View.VISIBLE
        playerContainer?.removeAllViews()

        // Null pages and pages with null items are skipped. Entries are appended in page order,
        // then in item order within each page.
        players?.forEach { it ->
            it?.items?.forEach {
                val profile = it.getProfile()
                val view = inflateItem(R.layout.viewholder_player_with_score)
                val txtName = view.findViewById<NotoSansTextView>(R.id.playerNameLabel)
                val txtScore = view.findViewById<DinTextView>(R.id.playerScoreLabel)
                val txtZombieScore = view.findViewById<DinTextView>(R.id.zombieScoreLabel)
                txtZombieScore.text = formatZombieScore(it.getFirstValue())
                txtZombieScore.visibility = View.VISIBLE
                txtScore.text = orDash(it.getName())
                txtName.text = profile?.name

                if (appPrefs.isSameLong(profile?.id, playerId)) {
                    txtName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
                    txtScore.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
                    txtZombieScore.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
                } else {
                    txtName.setTextColor(ContextCompat.getColor(context, R.color.colorHintText))
                    txtScore.setTextColor(ContextCompat.getColor(context, R.color.colorHintText))
                    txtZombieScore.setTextColor(ContextCompat.getColor(context, R.color.colorHintText))
                }
                // Hidden only when at least one entry is added. With no entries it stays
                // visible.
                separate?.visibility = View.GONE
                playerContainer?.addView(view)
            }
        }
    }
}
