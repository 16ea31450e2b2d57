/*
 * Fills one dashboard widget row from an integer widget type: a title, and for most types a
 * category label tinted by group. `bind` is the only public entry. It calls three private lookups,
 * each a `when` over `WidgetType` values that maps exact values or contiguous bands of values to a
 * string or color resource. The bands depend on how `WidgetType`'s `widgetType` integers are
 * ordered, so adding or renumbering a type can silently move it into another category and color.
 * Views are bound once per holder in `init` and reused as the RecyclerView recycles the row.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import app.support.WidgetType

import com.sysatix.dlapp.R

class DashboardWidgetHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * These views are set by ButterKnife in `init`; being lateinit, reading any of them before
     * that call throws.
     */
    @BindView(R.id.categoryText)
    lateinit var categoryText: TextView
    @BindView(R.id.widgetCheckbox)
    lateinit var widgetCheckbox: CheckBox
    @BindView(R.id.widgetSortImage)
    lateinit var widgetSortImage: ImageView
    @BindView(R.id.widgetText)
    lateinit var widgetText: TextView

    /**
     * Captured once from the row view and used for every string and color lookup, so resources
     * resolve against that view's context.
     */
    private val context: Context = itemView.context

    init {
        // Runs once per holder at construction, not on each `bind`, so every later `bind` reuses
        // the same view references.
        ButterKnife.bind(this, itemView)
    }

    /**
     * Returns a resolved color int for the category label; the branch edges mirror those in
     * `getWidgetCategory` for the 0-1 and cricket groups, so label and tint agree there.
     */
    private fun getWidgetColor(widgetType: Int): Int {
        return when(widgetType) {
            // `until` is half-open, so the band stops just below `GAME_CRICKET_STATS`, which then
            // falls to the cricket branch. If `GAME_01_STATS` were 10 and `GAME_CRICKET_STATS` 20,
            // values 10 through 19 match here and 20 does not. The graph type is listed separately
            // so it matches whether or not its value lies inside the band.
            WidgetType.GAME_01_STATS_GRAPH.widgetType, in WidgetType.GAME_01_STATS.widgetType until WidgetType.GAME_CRICKET_STATS.widgetType -> {
                ContextCompat.getColor(context, R.color.color01Games)
            }
            // Same half-open pattern: cricket types run up to, but not including,
            // `AWARD_SINGLE_BULL`, where the awards band begins.
            WidgetType.GAME_CRICKET_STATS_GRAPH.widgetType, in WidgetType.GAME_CRICKET_STATS.widgetType until WidgetType.AWARD_SINGLE_BULL.widgetType -> {
                ContextCompat.getColor(context, R.color.colorCricket)
            }
            in WidgetType.PRACTICE_COUNT_UP_SCORE.widgetType..WidgetType.PRACTICE_SKILLCHECK_TRANSLATION.widgetType -> {
                ContextCompat.getColor(context, R.color.colorPractice)
            }
            in WidgetType.AWARD_SINGLE_BULL.widgetType until WidgetType.GROUP.widgetType,
            WidgetType.RANGE.widgetType, WidgetType.RANGE_TRANSLATION.widgetType,
            in WidgetType.GAMES_100RATING.widgetType..WidgetType.GAMES_100RATING_GRAPH.widgetType -> {
                // Awards, the two range types and the 100-rating band all share the hint color, so
                // these categories render muted compared with the game and practice groups.
                ContextCompat.getColor(context, R.color.colorHintText)
            }
            else -> {
                // Any type with no branch above gets the primary text color, including the
                // play-time types unless their values also fall in an earlier band.
                ContextCompat.getColor(context, R.color.colorPrimaryText)
            }
        }
    }

    /**
     * Returns the category label text. As in any `when`, the first matching branch wins, so branch
     * order only matters where bands overlap.
     */
    private fun getWidgetCategory(widgetType: Int): String {
        return when(widgetType) {
            WidgetType.GAME_01_STATS_GRAPH.widgetType, in WidgetType.GAME_01_STATS.widgetType until WidgetType.GAME_CRICKET_STATS.widgetType -> {
                context.getString(R.string.zero_one_games)
            }
            WidgetType.GAME_CRICKET_STATS_GRAPH.widgetType, in WidgetType.GAME_CRICKET_STATS.widgetType until WidgetType.AWARD_SINGLE_BULL.widgetType -> {
                context.getString(R.string.cricket)
            }
            in WidgetType.AWARD_SINGLE_BULL.widgetType until WidgetType.GROUP.widgetType -> {
                // Awards is tested before Practice here, the reverse of `getWidgetColor`. If those
                // bands ever overlapped, one type could get the awards label but the practice
                // color.
                context.getString(R.string.Awards)
            }
            in WidgetType.PRACTICE_COUNT_UP_SCORE.widgetType..WidgetType.PRACTICE_SKILLCHECK_TRANSLATION.widgetType -> {
                context.getString(R.string.Practice)
            }
            // Only these two exact values count as range; as in the color lookup, this branch
            // uses no open-ended band.
            WidgetType.RANGE.widgetType, WidgetType.RANGE_TRANSLATION.widgetType -> {
                context.getString(R.string.range)
            }
            in WidgetType.GAMES_100RATING.widgetType..WidgetType.GAMES_100RATING_GRAPH.widgetType -> {
                context.getString(R.string.Data_100)
            }
            in WidgetType.GAME_PLAY_TIME_GRAPH.widgetType..WidgetType.GAME_PLAY_COUNT.widgetType -> {
                // The play-time band has a label here but no matching branch in `getWidgetColor`.
                context.getString(R.string.Playtime_game_Title)
            }
            else -> ""
        }
    }

    /**
     * Returns the row title, matching only exact values with no bands. A new type therefore needs
     * its own branch here, or its title falls to the `else` result.
     */
    private fun getWidgetTitle(widgetType: Int): String {
        return when(widgetType) {
            // This type's category is hidden by `bind`, so the title is the only text shown for
            // it.
            WidgetType.GAMES_RATING_GRAPH.widgetType -> {
                context.getString(R.string.Rating_graph)
            }
            WidgetType.GAME_01_STATS_GRAPH.widgetType -> {
                context.getString(R.string.ZeroOne_stats_graph)
            }
            WidgetType.GAME_CRICKET_STATS_GRAPH.widgetType -> {
                context.getString(R.string.Cricket_stats_graph)
            }
            WidgetType.GAME_PLAY_TIME.widgetType -> {
                context.getString(R.string.Play_time)
            }
            WidgetType.GAME_PLAY_TIME_GRAPH.widgetType -> {
                context.getString(R.string.Playtime__Progression)
            }
            WidgetType.GAME_PLAY_COUNT.widgetType -> {
                context.getString(R.string.Playgames_Title)
            }
            WidgetType.GAME_PLAY_COUNT_GRAPH.widgetType -> {
                context.getString(R.string.Playgames_Progression)
            }
            WidgetType.GAME_01_STATS.widgetType -> {
                context.getString(R.string.ZeroOneStats)
            }
            WidgetType.GAME_01_DART_OUT.widgetType -> {
                context.getString(R.string.ZeroOneDartOuts)
            }
            WidgetType.GAME_01_WIN_RATE.widgetType -> {
                context.getString(R.string.ZeroOneWinRate)
            }
            WidgetType.GAME_01_BULL_RATE.widgetType -> {
                context.getString(R.string.ZeroOneBullRate)
            }
            WidgetType.GAME_01_DOUBLE_BULL_RATE.widgetType -> {
                context.getString(R.string.ZeroOneDoubleBullRate)
            }
            WidgetType.GAME_01_ARRANGE_SKILL.widgetType -> {
                context.getString(R.string.ZeroOneArrangeSkill)
            }
            WidgetType.GAME_01_OUT_STATS.widgetType -> {
                context.getString(R.string.ZeroOneOutStatsAvg)
            }
            WidgetType.GAME_01_MASTER_OUT_RATE.widgetType -> {
                context.getString(R.string.ZeroOneMasterOutRate)
            }
            WidgetType.GAME_01_BUST_AVERAGE.widgetType -> {
                context.getString(R.string.ZeroOneBustAvg)
            }
            WidgetType.GAME_CRICKET_STATS.widgetType -> {
                context.getString(R.string.CricketStats)
            }
            WidgetType.GAME_CRICKET_WIN_RATE.widgetType -> {
                context.getString(R.string.CricketWinRate)
            }
            WidgetType.GAME_CRICKET_HIT_RATE.widgetType -> {
                context.getString(R.string.CricketNumberHitRate)
            }
            WidgetType.GAME_CRICKET_TRIPLE_RATE.widgetType -> {
                context.getString(R.string.CricketTripleRate)
            }
            WidgetType.GAME_CRICKET_BULL_RATE.widgetType -> {
                context.getString(R.string.CricketBullRate)
            }
            WidgetType.GAME_CRICKET_DOUBLE_BULL_RATE.widgetType -> {
                context.getString(R.string.CricketDoubleBullRate)
            }
            WidgetType.GAME_CRICKET_OPEN_RATE.widgetType -> {
                context.getString(R.string.CricketOpenRate)
            }
            WidgetType.GAME_CRICKET_CLOSE_RATE.widgetType -> {
                context.getString(R.string.CricketCloseRate)
            }
            WidgetType.PRACTICE_COUNT_UP_SCORE.widgetType -> {
                context.getString(R.string.Countup_score)
            }
            WidgetType.PRACTICE_COUNT_UP_TRANSLATION.widgetType -> {
                context.getString(R.string.Countup_transition)
            }
            WidgetType.PRACTICE_CRICKET_COUNT_UP_SCORE.widgetType -> {
                context.getString(R.string.Cri_countup_score)
            }
            WidgetType.PRACTICE_CRICKET_COUNT_UP_TRANSLATION.widgetType -> {
                context.getString(R.string.Cri_countup_transition)
            }
            WidgetType.PRACTICE_EAGLESEYE_SCORE.widgetType -> {
                context.getString(R.string.Eagles_eye_score)
            }
            WidgetType.PRACTICE_EAGLESEYE_TRANSLATION.widgetType -> {
                context.getString(R.string.Eagles_eye_transition)
            }
            WidgetType.PRACTICE_SHOOTOUT_SCORE.widgetType -> {
                context.getString(R.string.Shoot_out_score)
            }
            WidgetType.PRACTICE_SHOOTOUT_TRANSLATION.widgetType -> {
                context.getString(R.string.Shoot_out_transition)
            }
            WidgetType.PRACTICE_CENTER_COUNT_UP_SCORE.widgetType -> {
                context.getString(R.string.Center_c_up_score)
            }
            WidgetType.PRACTICE_CENTER_COUNT_UP_TRANSLATION.widgetType -> {
                context.getString(R.string.Center_c_up_transition)
            }
            WidgetType.PRACTICE_SKILLCHECK_SCORE.widgetType -> {
                context.getString(R.string.Skill_check_score)
            }
            WidgetType.PRACTICE_SKILLCHECK_TRANSLATION.widgetType -> {
                context.getString(R.string.Skill_check_transition)
            }
            WidgetType.RANGE.widgetType -> {
                // Title and category resolve to the same `R.string.range` text for this type.
                context.getString(R.string.range)
            }
            WidgetType.RANGE_TRANSLATION.widgetType -> {
                context.getString(R.string.Range_transition)
            }
            WidgetType.GAMES_100RATING.widgetType -> {
                context.getString(R.string.Rating_100)
            }
            WidgetType.GAMES_100RATING_GRAPH.widgetType -> {
                // Reuses the same string as `GAMES_RATING_GRAPH`, so the two types show identical
                // titles and differ only in their category label.
                context.getString(R.string.Rating_graph)
            }
            WidgetType.GAME_01_100_STATS.widgetType -> {
                context.getString(R.string.Stats_01)
            }
            WidgetType.GAME_01_100_STATS_GRAPH.widgetType -> {
                // Shares its title string with `GAME_01_STATS_GRAPH`. Likewise, the cricket
                // 100-stats graph below shares with `GAME_CRICKET_STATS_GRAPH`.
                context.getString(R.string.ZeroOne_stats_graph)
            }
            WidgetType.GAME_CRICKET_100_STATS.widgetType -> {
                context.getString(R.string.CRICKET_Stats)
            }
            WidgetType.GAME_CRICKET_100_STATS_GRAPH.widgetType -> {
                context.getString(R.string.Cricket_stats_graph)
            }
            WidgetType.AWARD_SINGLE_BULL.widgetType -> {
                context.getString(R.string.AwardTypeSBull)
            }
            WidgetType.AWARD_DOUBLE_BULL.widgetType -> {
                context.getString(R.string.AwardTypeDBull)
            }
            WidgetType.AWARD_BULL.widgetType -> {
                context.getString(R.string.AwardTypeBull)
            }
            WidgetType.AWARD_LOW_TON.widgetType -> {
                context.getString(R.string.AwardTypeLowTon)
            }
            WidgetType.AWARD_HIGH_TON.widgetType -> {
                context.getString(R.string.AwardTypeHighTon)
            }
            WidgetType.AWARD_HIGH_OUT.widgetType -> {
                context.getString(R.string.AwardTypeHighOut)
            }
            WidgetType.AWARD_HAT_TRICK.widgetType -> {
                context.getString(R.string.AwardTypeHatTrick)
            }
            WidgetType.AWARD_3_IN_A_BED.widgetType -> {
                context.getString(R.string.AwardTypeThreeInABed)
            }
            WidgetType.AWARD_TON_80.widgetType -> {
                context.getString(R.string.AwardTypeTon80)
            }
            WidgetType.AWARD_3_BLACK.widgetType -> {
                context.getString(R.string.AwardTypeThreeBlack)
            }
            WidgetType.AWARD_WHITE_HORSE.widgetType -> {
                context.getString(R.string.AwardTypeWhiteHrs)
            }
            WidgetType.AWARD_5_COUNT.widgetType -> {
                context.getString(R.string.AwardTypeFiveCount)
            }
            WidgetType.AWARD_6_COUNT.widgetType -> {
                context.getString(R.string.AwardTypeSixCount)
            }
            WidgetType.AWARD_7_COUNT.widgetType -> {
                context.getString(R.string.AwardTypeSevenCount)
            }
            WidgetType.AWARD_8_COUNT.widgetType -> {
                context.getString(R.string.AwardTypeEightCount)
            }
            WidgetType.AWARD_9_COUNT.widgetType -> {
                context.getString(R.string.AwardTypeNineCount)
            }
            WidgetType.GROUP.widgetType -> {
                // The group, news, events and links types get titles only. `bind` hides the
                // category for every value from `GROUP` up to, but not including,
                // `PRACTICE_COUNT_UP_SCORE`.
                context.getString(R.string.group)
            }
            WidgetType.NEWS.widgetType -> {
                context.getString(R.string.SYSATIX_news)
            }
            WidgetType.EVENTS.widgetType -> {
                context.getString(R.string.Campaign_Event_info)
            }
            WidgetType.LINKS.widgetType -> {
                context.getString(R.string.Web_member_page)
            }
            else -> ""
        }
    }

    /**
     * Call on every adapter bind. Every view state it touches is rewritten on each call, so a
     * recycled row keeps nothing from its previous type.
     */
    fun bind(widgetType: Int) {
        // The category is hidden for `GAMES_RATING_GRAPH` and for the half-open band starting at
        // `GROUP`. All other types show a category, even when the lookup finds no label.
        if(widgetType == WidgetType.GAMES_RATING_GRAPH.widgetType || widgetType in WidgetType.GROUP.widgetType until WidgetType.PRACTICE_COUNT_UP_SCORE.widgetType) {
            categoryText.visibility = View.GONE
        } else {
            // Visibility must be reset here because a recycled holder may have been hidden by a
            // previous type in the branch above.
            categoryText.visibility = View.VISIBLE
            categoryText.text = getWidgetCategory(widgetType)
            // The color is set on every bind for the same reason: a recycled row would otherwise
            // keep the tint of its previous type.
            categoryText.setTextColor(getWidgetColor(widgetType))
        }
        // The title is set in both branches, so a row with a hidden category still shows its
        // title.
        widgetText.text = getWidgetTitle(widgetType)
    }
}
