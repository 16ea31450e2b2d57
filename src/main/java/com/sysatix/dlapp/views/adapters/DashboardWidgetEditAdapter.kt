/*
 * Backs the dashboard edit screen's list of widget ids, one row per id loaded from WidgetStore,
 * and lets the user mark rows for removal and reorder them. Row checkboxes add or drop ids in
 * mRemoveWidgetList, which is state shared with the listeners this adapter installs on the
 * activity's menu checkbox. That checkbox's checked state follows whether any id is marked.
 * Touching it runs a removal pass: each marked id is logged, removed and the result saved through
 * the activity, then the rows are redrawn. Dragging a row's sort image hands the holder to the
 * activity's startDrag.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.storage.WidgetStore
import app.support.WidgetType
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.DashboardEditWidgetActivity
import com.sysatix.dlapp.views.holders.DashboardWidgetHolder

class DashboardWidgetEditAdapter(context: Context, dashboardEditWidgetActivity: DashboardEditWidgetActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Key under which each row checkbox stores its widget id, so the shared checked-change
     * listener can read back which id the recycled row currently shows; setTag and getTag must use
     * this same key.
     */
    private val mTagKey: Int = 1234567890
    /**
     * Holds this adapter itself, assigned in init, so the touch listener can call
     * notifyDataSetChanged after a removal pass.
     */
    private var mRecyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?
    private var mRemoveWidgetList: MutableList<Int> = mutableListOf()
    private val mContext: Context
    /**
     * Widget ids in display order; rows index straight into it, and a null list shows zero rows.
     */
    private var mWidgetList: MutableList<Int>?
    private val mDashboardEditWidgetActivity: DashboardEditWidgetActivity

    init {
        mRecyclerAdapter = this
        mContext = context
        // Read once at construction; later changes arrive only through setWidgetList or the
        // removal pass.
        mWidgetList = WidgetStore(context).getWidgets()
        mDashboardEditWidgetActivity = dashboardEditWidgetActivity

        // Forces the menu checkbox back to whether anything is marked, so the user cannot toggle
        // it out of sync. Example: nothing marked, user checks it, so checked becomes false and
        // isChecked is set false. That re-fires this listener once, which computes the same value,
        // and setting an unchanged value does not notify again.
        val menuCheckbox = mDashboardEditWidgetActivity.menuCheckbox
        menuCheckbox?.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            if (mRemoveWidgetList.size == 0) {
                mDashboardEditWidgetActivity.checked = false
            } else {
                mDashboardEditWidgetActivity.checked = true
            }

            mDashboardEditWidgetActivity.menuCheckbox?.isChecked = mDashboardEditWidgetActivity.checked
        }

        // Touching the trash button removes every widget that is checked for removal
        mDashboardEditWidgetActivity.menuCheckbox?.setOnTouchListener { _, _ ->
            if (mRemoveWidgetList.size > 0) {
                mRemoveWidgetList.forEach {
                    // Looks up the last position of the marked id; an id no longer in the list
                    // yields -1 and is skipped with no analytics event.
                    val number = mWidgetList?.lastIndexOf(it)
                    if (number != null && number >= 0) {
                        // The delete event is sent before removal and only for ids actually found.
                        sendFaEvent(it)
                        mWidgetList?.removeAt(number)

                        // Removing the widget that WidgetType reports as the current new one also
                        // records the current widget version in the store.
                        if (it == WidgetType.getCurrentNewWidget()) {
                            WidgetStore(mContext).saveCurrentWidgetVersion()
                        }
                    }
                }
                // Persists the shortened list through the activity before the marked set is
                // discarded.
                mDashboardEditWidgetActivity.saveWidgetIds(mWidgetList)
                mRemoveWidgetList = mutableListOf()
                // Unchecking here goes through the checked-change listener above, which sees the
                // emptied list and keeps it unchecked.
                mDashboardEditWidgetActivity.menuCheckbox?.isChecked = false
                // Positions shift after removals, so the whole list is redrawn rather than single
                // rows.
                mRecyclerAdapter?.notifyDataSetChanged()
            }
            // Runs on every touch, whether or not anything was removed, so the activity can
            // refresh its empty-state view.
            mDashboardEditWidgetActivity.updateEmptyView()
            // Returning false leaves the event unconsumed, so the checkbox still gets its normal
            // touch handling.
            false
        }
    }

    /**
     * Maps a removed widget's type id to its own analytics logging call; an id matching no branch
     * logs nothing, since the when has no else.
     */
    private fun sendFaEvent(widget: Int) {
        when (widget) {
            WidgetType.GAMES_RATING_GRAPH.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetRatingTransitionTypo()
            WidgetType.GAME_01_STATS_GRAPH.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetStatsTransitionTypo()
            WidgetType.GAME_CRICKET_STATS_GRAPH.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricketStatsTransitionTypo()
            WidgetType.GAME_01_STATS.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetStatsTypo()
            WidgetType.GAME_01_DART_OUT.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetDartOutTypo()
            WidgetType.GAME_01_WIN_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetWinningTypo()
            WidgetType.GAME_01_BULL_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetBullTypo()
            WidgetType.GAME_01_DOUBLE_BULL_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetDBullTypo()
            WidgetType.GAME_01_ARRANGE_SKILL.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetArrangeTypo()
            WidgetType.GAME_01_OUT_STATS.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetOutStatsTypo()
            WidgetType.GAME_01_MASTER_OUT_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetMasterOutTypo()
            WidgetType.GAME_01_BUST_AVERAGE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAverageBustTypo()
            WidgetType.GAME_CRICKET_STATS.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricketStatsTypo()
            WidgetType.GAME_CRICKET_WIN_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricketWinningTypo()
            WidgetType.GAME_CRICKET_HIT_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricketHitTypo()
            WidgetType.GAME_CRICKET_TRIPLE_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricketTrippleTypo()
            WidgetType.GAME_CRICKET_BULL_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricketBullTypo()
            WidgetType.GAME_CRICKET_DOUBLE_BULL_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricketDBullTypo()
            WidgetType.GAME_CRICKET_OPEN_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricketOpenTypo()
            WidgetType.GAME_CRICKET_CLOSE_RATE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricketCloseTypo()
            WidgetType.PRACTICE_COUNT_UP_SCORE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCountUpHighAveRepeat()
            WidgetType.PRACTICE_COUNT_UP_TRANSLATION.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCountUpChangeRepeat()
            WidgetType.PRACTICE_CRICKET_COUNT_UP_SCORE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCriCountUpHighAveRepeat()
            WidgetType.PRACTICE_CRICKET_COUNT_UP_TRANSLATION.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCriCountUpChangeRepeat()
            WidgetType.PRACTICE_EAGLESEYE_SCORE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetEagleseyeHighAveRepeat()
            WidgetType.PRACTICE_EAGLESEYE_TRANSLATION.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetEagleseyeChangeRepeat()
            WidgetType.PRACTICE_SHOOTOUT_SCORE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetShootoutHighAveRepeat()
            WidgetType.PRACTICE_SHOOTOUT_TRANSLATION.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetShootoutChangeRepeat()
            WidgetType.PRACTICE_CENTER_COUNT_UP_SCORE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCenterCountUpHighAveRepeat()
            WidgetType.PRACTICE_CENTER_COUNT_UP_TRANSLATION.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCenterCountUpChangeRepeat()
            WidgetType.PRACTICE_SKILLCHECK_SCORE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetSkillcheckHighAveRepeat()
            WidgetType.PRACTICE_SKILLCHECK_TRANSLATION.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetSkillcheckChangeRepeat()
            WidgetType.RANGE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetRangeRange()
            WidgetType.RANGE_TRANSLATION.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetRangeChange()
            WidgetType.GAMES_100RATING.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetRating100Stats()
            WidgetType.GAMES_100RATING_GRAPH.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetRating100StatsTransition()
            WidgetType.GAME_01_100_STATS.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidget100Stats()
            WidgetType.GAME_01_100_STATS_GRAPH.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidget100StatsTransition()
            WidgetType.GAME_CRICKET_100_STATS.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricket100Stats()
            WidgetType.GAME_CRICKET_100_STATS_GRAPH.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCricket100StatsTransition()
            WidgetType.AWARD_SINGLE_BULL.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAwardSBullTypo()
            WidgetType.AWARD_DOUBLE_BULL.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAwardDBullTypo()
            WidgetType.AWARD_BULL.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAwardTotalBullTypo()
            WidgetType.AWARD_LOW_TON.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAwardLowTonTypo()
            WidgetType.AWARD_HIGH_TON.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAwardHighTonTypo()
            WidgetType.AWARD_HIGH_OUT.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAwardHighOutTypo()
            WidgetType.AWARD_HAT_TRICK.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAwardHatTrickTypo()
            WidgetType.AWARD_3_IN_A_BED.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAward3InABedTypo()
            WidgetType.AWARD_TON_80.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAwardTon80Typo()
            WidgetType.AWARD_3_BLACK.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAward3BlackTypo()
            WidgetType.AWARD_WHITE_HORSE.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAwardWhiteHrsTypo()
            WidgetType.AWARD_5_COUNT.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAward5CountTypo()
            WidgetType.AWARD_6_COUNT.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAward6CountTypo()
            WidgetType.AWARD_7_COUNT.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAward7CountTypo()
            WidgetType.AWARD_8_COUNT.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAward8CountTypo()
            WidgetType.AWARD_9_COUNT.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetAward9CountTypo()
            WidgetType.GROUP.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetGroupTypo()
            WidgetType.NEWS.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetNewsTypo()
            WidgetType.EVENTS.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetCpEventTypo()
            WidgetType.LINKS.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetWebCardPageTypo()
            WidgetType.GAME_PLAY_COUNT.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetGamesPlayed()
            WidgetType.GAME_PLAY_COUNT_GRAPH.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetGamesPlayedTransition()
            WidgetType.GAME_PLAY_TIME.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetPlaytime()
            WidgetType.GAME_PLAY_TIME_GRAPH.widgetType -> AnalyticsTracker.ClickEventLogger.deleteWidgetPlaytimeTransition()
        }
    }

    override fun getItemCount(): Int {
        // A null widget list counts as zero rows.
        return mWidgetList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder coming from onCreateViewHolder below.
        val widgetHolder = holder as DashboardWidgetHolder

        mWidgetList?.get(position)?.let {
            widgetHolder.bind(it)
        }
        // The tag is set on every bind because holders are recycled, and it is set before
        // isChecked. Setting isChecked fires the checkbox listener, which must read this row's id,
        // not the previous one. Example: a row rebound to a marked id becomes checked, and the
        // listener finds the id already present, so it adds nothing.
        widgetHolder.widgetCheckbox.setTag(mTagKey, mWidgetList?.get(position))

        if (mWidgetList?.get(position)?.let { mRemoveWidgetList.contains(it) } == true) {
            widgetHolder.widgetCheckbox.isChecked = true
        } else {
            widgetHolder.widgetCheckbox.isChecked = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with no parent, so the row root is not attached here; RecyclerView attaches it
        // later.
        val view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_dashboard_edit_base, null)
        val widgetHolder = DashboardWidgetHolder(view)

        // Starting the drag on ACTION_DOWN lets the activity begin reordering as soon as the
        // handle is pressed; returning false does not consume the event.
        widgetHolder.widgetSortImage.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                mDashboardEditWidgetActivity.startDrag(widgetHolder)
            }
            false
        }

        // Installed once per holder and shared by every id the holder later shows, so the id is
        // always read from the tag, never captured.
        widgetHolder.widgetCheckbox.setOnCheckedChangeListener { widgetCheckBox: CompoundButton, checked: Boolean ->
            val tag = widgetCheckBox.getTag(mTagKey) as Int
            if (checked) {
                // The contains check keeps each id marked at most once, however often the checkbox
                // is re-checked by binding.
                if (!mRemoveWidgetList.contains(tag)) {
                    val intTag = widgetCheckBox.getTag(mTagKey) as Int
                    mRemoveWidgetList.add(intTag)
                }
                // Marking any row checks the menu checkbox; its own listener accepts this because
                // the removal list is now non-empty.
                mDashboardEditWidgetActivity.menuCheckbox?.isChecked = true
            } else {
                // Unchecking drops the id's last occurrence; an id never marked gives -1 and
                // changes nothing.
                val number = mRemoveWidgetList.lastIndexOf(tag)
                if (number >= 0) {
                    mRemoveWidgetList.removeAt(number)
                }
            }
            // When the last mark is cleared, the menu checkbox is unchecked as well.
            if (mRemoveWidgetList.size == 0) {
                mDashboardEditWidgetActivity.menuCheckbox?.isChecked = false
            }
        }
        return widgetHolder
    }

    /**
     * Replaces the backing list without notifying the adapter, so the caller must refresh the
     * rows. The marked ids are left as they were. The cast keeps the same list object, so a later
     * removal pass edits the caller's list in place.
     */
    fun setWidgetList(widgetList: List<Int>?) {
        mWidgetList = widgetList as MutableList<Int>?
    }
}
