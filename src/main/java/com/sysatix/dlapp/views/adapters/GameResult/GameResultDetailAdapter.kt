/*
 * Shows one game result as a fixed list of twelve rows, where each row's position is also its view
 * type and selects one section such as rating, dart log, bull rates, awards, options or play time.
 * onCreateViewHolder reads the GameResultData each time it runs and sets the shared fields: the
 * section flags, the game id and category, the groups, and the current player found by the saved
 * card id. onBindViewHolder and dividerSize then read those same fields. A section that does not
 * apply gets an empty MeasuringViewHolder and no divider. Holders must therefore be created before
 * they are bound, and RecyclerView's create-then-bind order provides this.
 */
package com.sysatix.dlapp.views.adapters.GameResult

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.MeasuringViewHolder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.DayDataListAdapter
import com.sysatix.dlapp.views.holders.GameDetailBullHolder
import com.sysatix.dlapp.views.holders.GameDetailDartLogListHolder
import com.sysatix.dlapp.views.holders.GameDetailDatasHolder
import com.sysatix.dlapp.views.holders.GameDetailNumbersHolder
import com.sysatix.dlapp.views.holders.GameDetailRatingHolder
import com.sysatix.dlapp.views.holders.GameResultDetailGroupHolder
import com.sysatix.dlapp.views.holders.StatsSwitchHolder
import com.sysatix.dlapp.views.holders.daydata.SubListViewHolder
import com.sysatix.tsubame.common.FlightMapper
import com.sysatix.dlapp.views.customs.DividerItemDecorator.DividerSizeProvider
import app.model2.GameResultData
import app.model2.PagedList
import app.model2.PlayerEntry
import app.model2.TeamSlot
import app.model.GameCategory
import app.model.GameOption
import extensions.optionTextRes
import app.parcel.DayDataList
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.ui.TextFormatter

/**
 * mContext may be null, and then the award, option and play-time rows are left unbound. isDL3 is
 * passed on to the bull, details and dart log holders.
 */
class GameResultDetailAdapter(private val mContext: Context?,
                              private var data: GameResultData?,
                              private val isDL3: Boolean,
                              private val mFragmentNavigator: FragmentListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerSizeProvider {
    /**
     * Row positions, which getItemViewType also returns as view types. END_SPACE is the last, so
     * the row count is END_SPACE + 1 = 12.
     */
    companion object {
        private val SEGMENT = 0
        private val STATS_SWITCH = 1
        private val WIN_OR_LOSE = 2
        private val RESULT = 3
        private val PROGRESS = 4
        private val AWARD = 5
        private val BULL = 6
        private val DETAILS = 7
        private val NUMBERS = 8
        private val OPTIONS = 9
        private val ETC = 10
        private val END_SPACE = 11
    }

    /**
     * Section flags set by onCreateViewHolder from data. Nothing shown resets them to false, so
     * once one is true it stays true for this adapter.
     */
    private var isTwoGroup: Boolean = false
    private var isAward: Boolean = false
    private var isOption: Boolean = false
    private var isViewBull: Boolean = false

    /**
     * Default id passed to the dart log holder when data carries no gameId. The category stays
     * others in that case.
     */
    private var gameId = 1001
    private var gameCategory = GameCategory.others
    /**
     * Both are set only in onCreateViewHolder. gameResultUser stays uninitialized when no member's
     * profile id equals the saved card id, which is why each use is guarded by isInitialized.
     */
    private lateinit var userGroups: List<PagedList?>
    private lateinit var gameResultUser: PlayerEntry

    /**
     * attachToRoot is false so RecyclerView attaches the view itself, while parent still supplies
     * the layout params.
     */
    private fun getLayoutView(layoutId: Int, viewGroup: ViewGroup? = null): View {
        return LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false)
    }

    /**
     * Null when no current player was found; the bull, details and options rows pass this on or
     * test it.
     */
    private fun userHandicaps() = if (::gameResultUser.isInitialized) gameResultUser.getHandicaps() else null

    /**
     * Gives 0 for negative positions and for rows hidden under the same conditions that
     * onCreateViewHolder uses, and 80 otherwise. For example, a practice game gives 0 for both
     * STATS_SWITCH and WIN_OR_LOSE.
     */
    override fun dividerSize(position: Int, parent: RecyclerView?): Int {
        when (position) {
            in Int.MIN_VALUE until SEGMENT -> return 0
            STATS_SWITCH -> if (gameCategory == GameCategory.practice) return 0
            WIN_OR_LOSE -> if (!isTwoGroup || gameCategory == GameCategory.practice) return 0
            AWARD -> if (!isAward) return 0
            BULL -> if (!isViewBull) return 0
            OPTIONS -> if (!isOption) return 0
        }
        return 80
    }

    override fun getItemCount(): Int {
        return END_SPACE+1
    }

    /**
     * Each position is its own view type, so a holder made for one section is never reused for
     * another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Each branch casts to the holder that onCreateViewHolder made for that row under the same
     * flag. SEGMENT, STATS_SWITCH and END_SPACE have no branch and are not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            WIN_OR_LOSE -> {
                // userGroups is always set when isTwoGroup is true, because both come from the
                // same groups list.
                if (isTwoGroup && gameCategory != GameCategory.practice) {
                    val holders: GameResultDetailGroupHolder = holder as GameResultDetailGroupHolder
                    holders.bindGroups(userGroups)
                }
            }
            RESULT -> {
                val holders: GameDetailRatingHolder = holder as GameDetailRatingHolder
                holders.bindRating(data, if (::gameResultUser.isInitialized) gameResultUser else null, isTwoGroup)
            }
            BULL -> {
                if (isViewBull) {
                    val holders: GameDetailBullHolder = holder as GameDetailBullHolder
                    holders.bindRates(data?.firstBullRate, data?.secondBullRate, gameCategory, data?.modeFlag, isDL3, userHandicaps())
                }
            }
            DETAILS -> {
                val holders: GameDetailDatasHolder = holder as GameDetailDatasHolder
                holders.bindGameDetail(data?.matchRecord, data?.detailStats, data?.modeFlag, isDL3, userHandicaps())
            }
            NUMBERS -> {
                val holders: GameDetailNumbersHolder = holder as GameDetailNumbersHolder
                holders.bindModeView(data?.matchRecord?.playerCount, data?.numbersData)
            }
            PROGRESS -> {
                val holders: GameDetailDartLogListHolder = holder as GameDetailDartLogListHolder
                holders.setDetailData(data?.dartLog)
            }
            AWARD -> {
                // Without a context the award row is not bound.
                if (mContext != null) {
                    if (isAward) {
                        val holders: SubListViewHolder<TeamSlot> = holder as SubListViewHolder<TeamSlot>
                        // Each award item shows its team mapped to a name through TextFormatter,
                        // and its number as text.
                        holders.bindKeyValueItems(mContext, data?.awards as List<TeamSlot>?, DayDataListAdapter.SectionHeaderConfigurator(DayDataList.Section.AWARD), object : SubListViewHolder.KeyValueConfigurator<TeamSlot> {
                            override fun configure(context: Context?, item: TeamSlot, textView1: TextView?, textView2: TextView?) {
                                val formatter = TextFormatter(context)
                                textView1?.text = formatter.getAwardName(item.team)
                                textView2?.text = item.number.toString()
                            }
                        })
                    }
                }
            }
            OPTIONS -> {
                val handicaps = userHandicaps()
                if (handicaps != null) {
                    // Removes every "0" and empty entry from the collection returned by
                    // getHandicaps before listing it. For ["3","0",""] only "3" remains. The cast
                    // requires that collection to be mutable.
                    if (isOption) {
                        (handicaps as MutableCollection<String>).removeAll(listOf("0", ""))
                        if (mContext != null) {
                            val holders: SubListViewHolder<String> = holder as SubListViewHolder<String>
                            holders.bindTextItems(mContext, handicaps
                                    , DayDataListAdapter.SectionHeaderConfigurator(DayDataList.Section.OPTIONS)
                                    , object : SubListViewHolder.ItemConfigurator<String> {
                                override fun configure(context: Context?, item: String, textView: TextView?) {
                                    // A value that GameOption.fromValue does not recognize leaves
                                    // the text view unchanged.
                                    GameOption.fromValue(item)?.let {
                                        textView?.setText(context?.getText(it.optionTextRes()))
                                    }
                                }
                            })
                        }
                    }
                }
            }
            ETC -> {
                if (mContext != null) {

                    // Holds at most one entry, the formatted play time, and stays empty when
                    // playTime is null.
                    var stringList = ArrayList<String>()

                    data?.matchRecord?.playTime?.let {
                        // Splits playTime by 60; for example, 135 gives hour 2 and minutes 15 for
                        // the format string.
                        val hour: Int = it /60
                        val minutes: Int = it % 60
                        stringList.add(String.format(mContext.getString(R.string.Play_time_Minutes_Android), hour, minutes))
                    }

                    val holders: SubListViewHolder<String> = holder as SubListViewHolder<String>
                    holders.bindKeyTextValueItems(mContext, stringList
                            , DayDataListAdapter.SectionHeaderConfigurator(DayDataList.Section.ETC)
                            , object : SubListViewHolder.KeyValueConfigurator<String> {
                        override fun configure(context: Context?, item: String, textView1: TextView?, textView2: TextView?) {
                            // Every item gets the same Play_time label, and only the value text
                            // and its colour are set per item.
                            textView1?.setText(context?.getText(R.string.Play_time))
                            textView2?.setText(item)
                            context?.getColor(R.color.colorEtc)?.let {
                                textView2?.setTextColor(it)
                            }
                        }
                    })
                }
            }
        }

    }

    /**
     * Recomputes all shared state from data on every call before choosing a layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        data?.matchRecord?.let {
            it.groups?.let {
                userGroups = it
                it.forEach{
                    it?.items?.let {
                        for (member in it) {
                            val user = member.getProfile() ?: continue
                            // The saved card id is read for each member that has a profile and is
                            // compared with that profile's id.
                            val savedCardId = AppPrefs(mContext).cardId.toLong()
                            if (savedCardId == user.id) {
                                gameResultUser = member
                                // break ends only this group's loop, while forEach still scans
                                // later groups, so a match there replaces this one.
                                break
                            }
                        }
                    }
                }
                // Exactly two groups enables the win-or-lose row; one or three groups leave it
                // hidden.
                if (it.size == 2) {
                    isTwoGroup = true
                }
            }
            //自分のハンデ確認
            if (::gameResultUser.isInitialized) gameResultUser.let {
                it.getHandicaps()?.let {
                    // Only the first handicap is checked: ["0","5"] leaves isOption false, while
                    // ["5","0"] sets it.
                    if (it.size > 0 && it[0] != "0" && it[0] != "") {
                        isOption = true
                    }
                }
            }
            //ゲームカテゴリ取得
            it.gameId?.let {
                gameId = it
                // Bull rates are hidden when the thousands part of the id is 2. For example, 2005
                // / 1000 = 2 hides them, while 1001 / 1000 = 1 shows them.
                isViewBull = !((gameId / 1000) == 2)
                // The category derived here decides whether the stats switch and win-or-lose rows
                // appear, and it is passed to the bull and dart log holders.
                gameCategory = FlightMapper.toLevel(gameId)
            }
        }

        data?.let {
            //アワード保持確認
            it.awards?.let {
                // A non-empty awards list enables the award row.
                if (it.size > 0) {
                    isAward = true
                }
            }
        }

        // Hidden sections still occupy their position with an empty layout, which keeps the row
        // count fixed at twelve.
        when (viewType) {
            SEGMENT -> return MeasuringViewHolder(getLayoutView(R.layout.viewholder_space, parent))
            STATS_SWITCH -> {
                if (gameCategory != GameCategory.practice) {
                    val holder: StatsSwitchHolder = StatsSwitchHolder(getLayoutView(R.layout.list_item_stats_switch, parent))
                    return holder
                }
                return MeasuringViewHolder(getLayoutView(R.layout.viewholder_empty, parent))
            }
            WIN_OR_LOSE -> {
                if (isTwoGroup && gameCategory != GameCategory.practice) {
                    val holder: GameResultDetailGroupHolder = GameResultDetailGroupHolder(getLayoutView(R.layout.list_item_detail_group, parent))
                    return holder
                }
                return MeasuringViewHolder(getLayoutView(R.layout.viewholder_empty, parent))
            }
            RESULT -> {
                val homeAdapter: GameDetailRatingHolder = GameDetailRatingHolder(getLayoutView(R.layout.list_item_detail_rating, parent))
                return homeAdapter
            }
            PROGRESS -> {
                // The dart log holder receives the log at creation, and onBindViewHolder passes it
                // again through setDetailData.
                val homeAdapter: GameDetailDartLogListHolder = GameDetailDartLogListHolder(getLayoutView(R.layout.list_item_dart_log, parent), gameId, gameCategory, data?.dartLog, data?.modeFlag, isDL3)
                return homeAdapter
            }
            AWARD -> {
                if (isAward) {
                    return SubListViewHolder<TeamSlot>(getLayoutView(R.layout.list_item_daydata_sub_list, parent))
                }
                return MeasuringViewHolder(getLayoutView(R.layout.viewholder_empty, parent))
            }
            BULL -> {
                if (isViewBull) {
                    val homeAdapter: GameDetailBullHolder = GameDetailBullHolder(getLayoutView(R.layout.list_item_detail_bull, parent))
                    return homeAdapter
                }
                return MeasuringViewHolder(getLayoutView(R.layout.viewholder_empty, parent))
            }
            DETAILS -> {
                val homeAdapter: GameDetailDatasHolder = GameDetailDatasHolder(getLayoutView(R.layout.list_item_detail_datas, parent))
                return homeAdapter
            }
            NUMBERS -> {
                val homeAdapter: GameDetailNumbersHolder = GameDetailNumbersHolder(getLayoutView(R.layout.list_item_detail_numbers, parent))
                return homeAdapter
            }
            OPTIONS -> {
                if (isOption) {
                    return SubListViewHolder<String>(getLayoutView(R.layout.list_item_daydata_sub_list, parent))
                }
                return MeasuringViewHolder(getLayoutView(R.layout.viewholder_empty, parent))
            }
            ETC -> return SubListViewHolder<String>(getLayoutView(R.layout.list_item_daydata_sub_list, parent))
            END_SPACE -> return MeasuringViewHolder(getLayoutView(R.layout.viewholder_empty, parent))
        }
        // Reached only for view types outside 0 to 11, which getItemViewType does not return for
        // the fixed count.
        return MeasuringViewHolder(getLayoutView(R.layout.viewholder_empty, parent))
    }
}
