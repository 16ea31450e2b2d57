/*
 * Renders one group history entry in a list row, with its date, a message and background chosen by
 * trophy type, a "new" badge and a nice (clap) count. bind copies the entry into the holder's
 * state (history, niceCount, sqId), and onNiceClick later reads and updates that state, so a click
 * only reflects the entry bound most recently. A tap on the nice button logs an analytics event
 * for the list it sits in, raises the shown count by one and hands the new count to the listener.
 * Subclasses can change the date formats and the foundation image through the three protected
 * getters.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.model3.GroupHistory
import app.sort.TrophyType
import app.ui.AnalyticsTracker
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.GroupDetailAdapter.GroupDetailItem
import nice.NiceClickListener
import nice.ClapType

/**
 * historyViewType decides which analytics event a nice click logs, and whether foundation dates
 * use the foundation-specific format.
 */
open class GroupHistoryViewHolder(
    itemView: View,
    private val listener: NiceClickListener,
    private val historyViewType: HistoryViewType
) : GroupDetailViewHolder(itemView) {

    @BindView(R.id.nice_count)
    lateinit var niceCountView: TextView
    @BindView(R.id.history_date)
    lateinit var historyDateView: TextView
    @BindView(R.id.history_message)
    lateinit var historyMessage: TextView
    @BindView(R.id.history_background)
    lateinit var historyBackground: ImageView
    @BindView(R.id.badge_new_history)
    lateinit var newHistoryBadge: TextView

    private val context: Context by lazy { itemView.context }

    /**
     * The count and id cached from the last bind, so onNiceClick can work without reading the item
     * again.
     */
    private var niceCount = 0
    private var sqId = 0

    /**
     * A count of zero or less hides the number with INVISIBLE, which keeps its layout space.
     * Values above 99999 are capped in the text, so 100000 shows "99999+" while 99999 shows
     * "99999".
     */
    private fun updateNiceCount(count: Int) {
        niceCountView.visibility = when {
            count > 0 -> View.VISIBLE
            else -> View.INVISIBLE
        }
        niceCountView.text = when {
            count > 99999 -> "99999+"
            else -> count.toString()
        }
    }

    @OnClick(R.id.nice)
    fun onNiceClick(view: ImageView) {
        // Nothing happens, not even logging, unless the listener accepts this view.
        if (listener.matchesView(view)) {
            when (historyViewType) {
                HistoryViewType.HistoryAdapter -> {
                    AnalyticsTracker.ClickEventLogger.clapGroupHistory()
                }
                HistoryViewType.DetailAdapter -> {
                    AnalyticsTracker.ClickEventLogger.clapGroupTopHistory()
                }
                HistoryViewType.DashboardAdapter -> {
                    AnalyticsTracker.ClickEventLogger.clapDashboardHistory()
                }
            }
            // Pre-increments, so the display and the listener both get the new count. A count of 4
            // becomes 5 before onClapWithoutCard runs.
            updateNiceCount(++niceCount)
            listener.onClapWithoutCard(view, niceCount, sqId, ClapType.History)
            // The new count is written back into the bound GroupHistory, so a later rebind of the
            // same object shows the increased count rather than the old one.
            history.niceCount = niceCount
        }
    }

    init {
        // Fills the @BindView lateinit fields. Touching any of them before this runs throws.
        ButterKnife.bind(this, itemView)
    }

    /**
     * The item must be a GroupHistoryItem. Any other GroupDetailItem fails the cast with a
     * ClassCastException.
     */
    override fun bind(t: GroupDetailItem) = bind(t as GroupHistoryItem)

    /**
     * Holds an empty GroupHistory until the first bind, so onNiceClick always has an object to
     * write into.
     */
    private var history: GroupHistory = GroupHistory()
    open fun bind(item: GroupHistoryItem) {
        history = item.history
        // A null isNew counts as not new, which hides the badge.
        val isNew = history.isNew ?: false
        // When the date is null, the date text is left empty in this bind.
        historyDateView.text = ""
        history.date?.also {
            // Only foundation entries shown in HistoryAdapter use getFoundationDateFormat. Every
            // other case uses getDateFormat. The week text is always added after one space.
            val foundationText = when (history.type) {
                TrophyType.foundation -> {
                    when (historyViewType) {
                        HistoryViewType.HistoryAdapter -> String.format("%s %s", DateFormat.format(itemView.context.getString(getFoundationDateFormat()), it),
                                DateFormat.format(itemView.context.getString(R.string.format_week), it))
                        else -> String.format("%s %s", DateFormat.format(itemView.context.getString(getDateFormat()), it),
                                DateFormat.format(itemView.context.getString(R.string.format_week), it))
                    }
                }
                else -> String.format("%s %s", DateFormat.format(itemView.context.getString(getDateFormat()), it),
                        DateFormat.format(itemView.context.getString(R.string.format_week), it))
            }

            historyDateView.text = foundationText
        }

        val textFormatter = TextFormatter(context)
        newHistoryBadge.visibility = if(isNew) { View.VISIBLE} else { View.INVISIBLE }
        // Each branch expects that type's field to be set: text for foundation and groupName,
        // homeShopName for homeShop, joinedName for memberJoin. A null there throws at the !!.
        when(history.type) {
            TrophyType.foundation -> {
                textFormatter.setHtmlFormatted(historyMessage, R.string.GroupHistoryType_foundation, history.text!!)
                historyBackground.setImageResource(getFoundationImage())
            }
            TrophyType.groupName -> {
                textFormatter.setHtmlFormatted(historyMessage, R.string.GroupHistoryType_changeName, history.text!!)
                // The background is cleared so that a recycled holder does not keep the image from
                // an earlier entry.
                historyBackground.setImageDrawable(null)
            }
            TrophyType.homeShop -> {
                textFormatter.setHtmlFormatted(historyMessage, R.string.GroupHistoryType_changeHomeshop, history.homeShopName!!)
                historyBackground.setImageDrawable(null)
            }
            TrophyType.memberJoin -> {
                textFormatter.setHtmlFormatted(historyMessage, R.string.GroupHistoryType_memberJoin, history.joinedName!!)
                historyBackground.setImageDrawable(null)
            }
            TrophyType.year1, TrophyType.year2, TrophyType.year3, TrophyType.year4, TrophyType.year5,
            TrophyType.year6, TrophyType.year7, TrophyType.year8, TrophyType.year9, TrophyType.year10,
            TrophyType.year11, TrophyType.year12, TrophyType.year13, TrophyType.year14, TrophyType.year15,
            TrophyType.year16, TrophyType.year17, TrophyType.year18, TrophyType.year19, TrophyType.year20-> {
                // The year count goes into an inner string, and that string is then inserted into
                // the HTML template.
                textFormatter.setHtmlFormatted(historyMessage, R.string.GroupHistoryType_foundingAnniversary, context.getString(R.string.GroupHistoryType_foundingAnniversary_years, history.years.toString()))
                historyBackground.setImageResource(R.drawable.bg_group_history_years)
            }
            TrophyType.member3, TrophyType.member5, TrophyType.member10, TrophyType.member20,
            TrophyType.member30, TrophyType.member40, TrophyType.member50 -> {
                textFormatter.setHtmlFormatted(historyMessage, R.string.GroupHistoryType_memberCount, context.getString(R.string.GroupHistoryType_memberCount_peoples, history.memberCount.toString()))
                historyBackground.setImageResource(R.drawable.bg_group_history_member)
            }
            else -> {

            }
        }
        // A null nice count becomes 0, which hides the count. A null sqId becomes 0.
        niceCount = history.niceCount ?: 0
        sqId = history.sqId ?: 0
        updateNiceCount(niceCount)
    }

    /**
     * Subclasses override this to use a different date format for non-foundation rows.
     */
    protected open fun getDateFormat(): Int {
        return R.string.format_daily_and_game_range
    }

    protected open fun getFoundationDateFormat(): Int {
        return R.string.yyyymd
    }

    protected open fun getFoundationImage() = R.drawable.bg_group_history_years_foundation
}
