/*
 * Shows one member anniversary record in a group-detail list and lets the viewer clap for it. bind
 * takes the record from a MemberAnniversaryItem and writes its date. It then picks the message
 * template, start icon and background from the record's venue, and loads the clap count, id and
 * card id from legs, rank and timestamp. onNiceClick works on that loaded state: it raises the
 * count, redraws it, reports it to the listener and writes it back into the record. bind must
 * therefore run before any click.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.model.AnniversaryType
import app.model2.GameRecord
import app.ui.AnalyticsTracker.ClickEventLogger
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import nice.NiceClickListener
import nice.ClapType

class MemberAnniversaryViewHolder(
    itemView: View,
    private val listener: NiceClickListener,
    private val anniversaryViewType: AnniversaryViewType
) :
    GroupDetailViewHolder(itemView) {

    init {
        // This fills the @BindView fields from itemView. They are lateinit with no initializer, so
        // nothing run later in construction overwrites them.
        ButterKnife.bind(this, itemView)
    }

    private val NAME_SPACE = "%s "

    private val context: Context by lazy {
        itemView.context
    }

    /**
     * Maps a venue to the message's start icon. The eight first-time award types share one icon,
     * and updateRating and countUpAchieve share another. Any other type gives 0, which the
     * resource-id overload of setCompoundDrawablesRelativeWithIntrinsicBounds treats as no
     * drawable.
     */
    private val anniversaryIcon = { type: AnniversaryType ->
        when (type) {
            AnniversaryType.lowTonFirst,
            AnniversaryType.highTonFirst,
            AnniversaryType.highOutFirst,
            AnniversaryType.hatTrickFirst,
            AnniversaryType.threeInABedFirst,
            AnniversaryType.ton80First,
            AnniversaryType.threeBlackFirst,
            AnniversaryType.whiteHrsFirst -> R.drawable.ic_first_time_anniversary_16dp

            AnniversaryType.updateRating,
            AnniversaryType.countUpAchieve -> R.drawable.ic_highest_anniversary_16dp

            else -> 0
        }
    }

    private fun getString(id: Int) = itemView.context.getString(id)

    @BindView(R.id.anniversary_message)
    lateinit var anniversaryMessage: TextView

    @BindView(R.id.anniversary_background)
    lateinit var anniversaryBackground: ImageView

    @BindView(R.id.nice_count)
    lateinit var niceCountView: TextView

    @BindView(R.id.anniversary_date)
    lateinit var anniversaryDateView: TextView

    /**
     * This is per-row state, set by bind and read by onNiceClick.
     */
    private var cardId = ""
    private var anniversary = GameRecord()
    private var niceCount = 0
    private var anniversaryId = 0

    /**
     * A count of 0 or less makes the view INVISIBLE rather than GONE, so it keeps its space.
     * Counts above 99999 are capped: 100000 shows "99999+", while 99999 shows "99999".
     */
    private fun updateNiceCount(count: Int) {
        val v = if (count > 0) View.VISIBLE else View.INVISIBLE
        niceCountView.visibility = v

        val n = if (count > 99999) "99999+" else count.toString()
        niceCountView.text = n
    }

    @OnClick(R.id.nice)
    fun onNiceClick(v: ImageView) {
        // Nothing happens unless the listener accepts this view. After that the steps run in
        // order: log the click by where the holder is used, raise the count, redraw it, pass the
        // new count, id, ClapType.Anniversary and card id to the listener, then store the count in
        // legs.
        if (listener.matchesView(v)) {
            when (anniversaryViewType) {
                AnniversaryViewType.DetailAdapter -> ClickEventLogger.clapGroupTopAnniversary()
                AnniversaryViewType.AnniversaryAdapter -> ClickEventLogger.clapGroupAnniversary()
            }
            niceCount++
            updateNiceCount(niceCount)
            listener.onClap(v, niceCount, anniversaryId, ClapType.Anniversary, cardId)
            // bind reads the count back from legs, so a later bind of this record shows the clap.
            anniversary.legs = niceCount
        }
    }

    /**
     * Builds the message through TextFormatter from a template, the formatted title and usually a
     * third value. The eight first-time awards share one template and differ only in the award
     * name. updateRating puts darts in the third slot, and countUpAchieve puts turns there.
     * playFirst uses a pair with no third value. Any other venue uses the annual template with
     * sets.
     */
    private fun setAnniversaryMessage(view: TextView, anniversary: GameRecord) {
        val formatter = TextFormatter(itemView.context)
        when (anniversary.venue) {
            AnniversaryType.lowTonFirst ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_awards),
                    anniversary.formattedTitle(), getString(R.string.AwardTypeLowTon)
                )
            AnniversaryType.highTonFirst ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_awards),
                    anniversary.formattedTitle(), getString(R.string.AwardTypeHighTon)
                )
            AnniversaryType.highOutFirst ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_awards),
                    anniversary.formattedTitle(), getString(R.string.AwardTypeHighOut)
                )
            AnniversaryType.hatTrickFirst ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_awards),
                    anniversary.formattedTitle(), getString(R.string.AwardTypeHatTrick)
                )
            AnniversaryType.threeInABedFirst ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_awards),
                    anniversary.formattedTitle(), getString(R.string.three_in_a_bed)
                )
            AnniversaryType.ton80First ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_awards),
                    anniversary.formattedTitle(), getString(R.string.ton_80)
                )
            AnniversaryType.threeBlackFirst ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_awards),
                    anniversary.formattedTitle(), getString(R.string.three_in_the_black)
                )
            AnniversaryType.whiteHrsFirst ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_awards),
                    anniversary.formattedTitle(), getString(R.string.white_horse)
                )
            AnniversaryType.updateRating ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_updateRating),
                    anniversary.formattedTitle(), anniversary.darts.toString()
                )
            AnniversaryType.countUpAchieve ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_countUpAchieve),
                    anniversary.formattedTitle(), anniversary.turns.toString()
                )
            AnniversaryType.playFirst ->
                formatter.setHtmlFormattedPair(
                    view,
                    getString(R.string.MemberAnniversary_firstPlay),
                    anniversary.formattedTitle()
                )
            else ->
                formatter.setHtmlFormattedTriple(
                    view,
                    getString(R.string.MemberAnniversary_annual),
                    anniversary.formattedTitle(),
                    anniversary.sets.toString()
                )
        }
    }

    override fun bind(t: GroupDetailAdapter.GroupDetailItem) {
        // The cast throws ClassCastException for any other item type.
        anniversary = (t as MemberAnniversaryItem).anniversary

        // The date line is playedAt formatted twice, once with the day pattern and once with the
        // week pattern, joined by a single space.
        val daily = DateFormat.format(context.getString(R.string.format_daily_and_game_range), anniversary.playedAt).toString()
        val week = DateFormat.format(context.getString(R.string.format_week), anniversary.playedAt).toString()
        val dateText = String.format("%s %s", daily, week)
        anniversaryDateView.text = dateText

        // Inside run, this is the non-null venue.
        anniversary.venue?.run {
            setAnniversaryMessage(anniversaryMessage, anniversary)

            anniversaryMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(anniversaryIcon(this), 0, 0, 0)
        }

        // Award, updateRating and countUpAchieve rows get no background. playFirst gets typea, and
        // any other venue, null included, gets typeb.
        when (anniversary.venue) {
            AnniversaryType.lowTonFirst,
            AnniversaryType.highTonFirst,
            AnniversaryType.highOutFirst,
            AnniversaryType.hatTrickFirst,
            AnniversaryType.threeInABedFirst,
            AnniversaryType.ton80First,
            AnniversaryType.threeBlackFirst,
            AnniversaryType.whiteHrsFirst,
            AnniversaryType.updateRating,
            AnniversaryType.countUpAchieve -> anniversaryBackground.setImageDrawable(null)
            AnniversaryType.playFirst -> anniversaryBackground.setImageResource(R.drawable.bg_anniversary_typea)
            else -> anniversaryBackground.setImageResource(R.drawable.bg_anniversary_typeb)
        }

        // Missing values fall back to 0, 0 and "", and the count is drawn at once.
        niceCount = anniversary.legs ?: 0
        anniversaryId = anniversary.rank ?: 0
        cardId = anniversary.timestamp?.toString() ?: ""
        updateNiceCount(niceCount)
    }
}
