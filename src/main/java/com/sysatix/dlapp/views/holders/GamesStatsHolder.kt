/*
 * Fills a stats card from a GameRecord2 with three averages (zero-one, count-up and cricket). It
 * also sets two rating-diff views and a spacer whose visibility depends on realtime stats and the
 * account's member status. The view is bound and measured when the holder is built, and bindStats
 * can then run for each record.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import app.model2.GameRecord2
import app.storage.AppPrefs as AccountStore
import app.ui.TextFormatter

class GamesStatsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField @BindView(R.id.stats01GameText) var stats01GameText: TextView? = null
    @JvmField @BindView(R.id.statsCricketGameText) var statsCricketGameText: TextView? = null
    @JvmField @BindView(R.id.statsCountUpGameText) var statsCountUpGameText: TextView? = null
    @JvmField @BindView(R.id.stats01GameDiffText) var stats01GameDiffText: TextView? = null
    @JvmField @BindView(R.id.statsCricketGameDiffText) var statsCricketGameDiffText: TextView? = null
    @JvmField @BindView(R.id.stats01GameLabel) var stats01GameLabel: TextView? = null
    @JvmField @BindView(R.id.statsCricketGameLabel) var statsCricketGameLabel: TextView? = null
    @JvmField @BindView(R.id.statsCountUpGameLabel) var statsCountUpGameLabel: TextView? = null
    @JvmField @BindView(R.id.realTimeRatingTopSpace) var realTimeRatingTopSpace: View? = null

    /**
     * Null, zero and negative values all become null, so the formatter is handed null instead of a
     * non-positive number.
     */
    private fun Float?.filterPositive(): Float? = when {
        this == null -> null
        this > 0 -> this
        else      -> null
    }

    companion object {
        /**
         * Each new holder overwrites this shared value with the application context.
         */
        private lateinit var appContext: Context
    }

    init {
        appContext = itemView.context.applicationContext
        ButterKnife.bind(this, itemView)

        itemView.requestLayout()
        // Measures the item with both measure specs unspecified, so the view reports its natural
        // size before any parent sets limits.
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }

    fun bindStats(record: GameRecord2?) {
        // A null record changes nothing, so views keep their earlier values.
        record?.run {
            TextFormatter.setHalfScaleText(stats01GameText, zeroOneStats.filterPositive())
            TextFormatter.setHalfScaleText(statsCountUpGameText, countUpAverage.filterPositive())
            TextFormatter.setTwoDecimalText(statsCricketGameText, cricketStats.filterPositive())
            /**
             * The diff views, label spacing and spacer are changed only when both show flags are
             * non-null; otherwise only the three stat texts are updated.
             */
            if(showZeroOneDiff != null && showCricketDiff != null) {
                if (showZeroOneDiff == true) {
                    TextFormatter.setRatingView(stats01GameDiffText, range01Game)
                } else stats01GameDiffText?.visibility = View.GONE
                if (showCricketDiff == true) {
                    TextFormatter.setRatingView(statsCricketGameDiffText, rangeCricket)
                } else statsCricketGameDiffText?.visibility = View.GONE

                // Letter spacing is in ems, so 0.05f adds a twentieth of the text size between
                // letters.
                stats01GameLabel?.letterSpacing = 0.05f
                statsCricketGameLabel?.letterSpacing = 0.05f
                statsCountUpGameLabel?.letterSpacing = 0.05f

                val realTimeStatsEnabled = isRealtime
                val isFreeMember = AccountStore.getInstance(itemView.context).isFreeMember
                // The spacer shows only when isRealtime is true and the account is not a free
                // member. A null isRealtime counts as off.
                if(realTimeStatsEnabled != null && realTimeStatsEnabled && !isFreeMember) {
                    realTimeRatingTopSpace?.visibility = View.VISIBLE
                } else realTimeRatingTopSpace?.visibility = View.GONE
            }
        }
    }
}
