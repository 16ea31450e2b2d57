/*
 * Fills one RecyclerView row with up to four rounds of a game's dart log, in a primary set of
 * views and an optional second set. The caller passes a page of round results plus the game
 * category, score mode and flags to bindPrimaryLogs or bindSecondaryLogs. Each of those saves the
 * category, round-name flag and score mode into fields, picks as many view slots as there are
 * rounds, and hides the rest. Each filled slot is handed to bindRow, which reads the saved fields
 * to choose the labels, the score column and the award styling.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.model.GameCategory
import app.model.StatKind
import app.model2.RoundResult
import app.storage.AppPrefs
import app.ui.TextFormatter

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

import extensions.label

/**
 * ButterKnife binds all annotated views in init, so no bind method may run before construction has
 * finished. After that, bindPrimaryLogs or bindSecondaryLogs sets the three mutable fields and
 * then calls bindRow once per round.
 */
class GameDetailDartLogsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Written by both bind methods before any slot is filled. bindRow reads it to decide the bust
     * relabelling, the cricket score placeholder and the award background.
     */
    private var gameCategory = GameCategory.zeroOne
    /**
     * When false, bindRow hides each slot's round-number view, even for a null round.
     */
    private var showRoundNames = false
    /**
     * Selects which value bindRow writes into the score column. A null value, like any mode
     * without a branch there, leaves that column's text unchanged.
     */
    private var scoreMode: StatKind? = null
    /**
     * Serves both as the placeholder for missing values and as the marker the bust check uses to
     * skip an unused throw.
     */
    private val emptyValue = "--"
    private val bustLabel = "BUST"
    private val noCardLabel = "No Card"
    /**
     * Only detail_line2 to detail_line4 are hidden by the bind methods, each when the slot below
     * it stays empty. No code in this class sets any view back to VISIBLE.
     */
    @BindView(R.id.detail_line1) lateinit var detail_line1: View
    @BindView(R.id.detail_line2) lateinit var detail_line2: View
    @BindView(R.id.detail_line3) lateinit var detail_line3: View
    @BindView(R.id.detail_line4) lateinit var detail_line4: View
    @BindView(R.id.detail_line5) lateinit var detail_line5: View

    /**
     * The primary and secondary bind methods share these round-number views, so both write into
     * the same four views.
     */
    @BindView(R.id.round_name1) lateinit var round_name1: NotoSansTextView
    @BindView(R.id.round_name2) lateinit var round_name2: NotoSansTextView
    @BindView(R.id.round_name3) lateinit var round_name3: NotoSansTextView
    @BindView(R.id.round_name4) lateinit var round_name4: NotoSansTextView

    /**
     * Primary slot 1. In each slot's field names the trailing number is the slot, and the group1
     * part stays the same across all four slots.
     */
    @BindView(R.id.detail_log_group1) lateinit var detail_log_group1: ConstraintLayout
    @BindView(R.id.detail_log_card_name1) lateinit var detail_log_card_name1: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_1_1) lateinit var detail_log_group1_dart_1_1: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_2_1) lateinit var detail_log_group1_dart_2_1: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_3_1) lateinit var detail_log_group1_dart_3_1: NotoSansTextView
    @BindView(R.id.detail_log_group_score_1) lateinit var detail_log_group_score_1: NotoSansTextView
    @BindView(R.id.detail_log_group_award_1) lateinit var detail_log_group_award_1: NotoSansTextView

    /**
     * Dart views for primary slot 2. They follow the slot 1 group's naming, but the trailing 2
     * places them in slot 2.
     */
    @BindView(R.id.detail_log_group1_dart_1_2) lateinit var detail_log_group1_dart_1_2: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_2_2) lateinit var detail_log_group1_dart_2_2: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_3_2) lateinit var detail_log_group1_dart_3_2: NotoSansTextView

    /**
     * Primary slot 2 has no dart field of its own here; the three fields above fill its dart
     * columns.
     */
    @BindView(R.id.detail_log_group2) lateinit var detail_log_group2: ConstraintLayout
    @BindView(R.id.detail_log_card_name2) lateinit var detail_log_card_name2: NotoSansTextView
    @BindView(R.id.detail_log_group_score_2) lateinit var detail_log_group_score_2: NotoSansTextView
    @BindView(R.id.detail_log_group_award_2) lateinit var detail_log_group_award_2: NotoSansTextView

    @BindView(R.id.detail_log_group3) lateinit var detail_log_group3: ConstraintLayout
    @BindView(R.id.detail_log_card_name3) lateinit var detail_log_card_name3: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_1_3) lateinit var detail_log_group1_dart_1_3: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_2_3) lateinit var detail_log_group1_dart_2_3: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_3_3) lateinit var detail_log_group1_dart_3_3: NotoSansTextView
    @BindView(R.id.detail_log_group_score_3) lateinit var detail_log_group_score_3: NotoSansTextView
    @BindView(R.id.detail_log_group_award_3) lateinit var detail_log_group_award_3: NotoSansTextView

    @BindView(R.id.detail_log_group4) lateinit var detail_log_group4: ConstraintLayout
    @BindView(R.id.detail_log_card_name4) lateinit var detail_log_card_name4: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_1_4) lateinit var detail_log_group1_dart_1_4: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_2_4) lateinit var detail_log_group1_dart_2_4: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_3_4) lateinit var detail_log_group1_dart_3_4: NotoSansTextView
    @BindView(R.id.detail_log_group_score_4) lateinit var detail_log_group_score_4: NotoSansTextView
    @BindView(R.id.detail_log_group_award_4) lateinit var detail_log_group_award_4: NotoSansTextView

    //　2行目
    @BindView(R.id.detail_log_layout_second) lateinit var detail_log_layout_second: LinearLayout
    /**
     * Secondary slot 1 has text views but no group layout field. bindSecondaryLogs passes
     * detail_log_group1 as its group.
     */
    @BindView(R.id.detail_log_card_name1_second)
    lateinit var detail_log_card_name1_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_1_1_second)
    lateinit var detail_log_group1_dart_1_1_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_2_1_second)
    lateinit var detail_log_group1_dart_2_1_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_3_1_second)
    lateinit var detail_log_group1_dart_3_1_second: NotoSansTextView
    @BindView(R.id.detail_log_group_score_1_second)
    lateinit var detail_log_group_score_1_second: NotoSansTextView
    @BindView(R.id.detail_log_group_award_1_second)
    lateinit var detail_log_group_award_1_second: NotoSansTextView

    /**
     * Secondary slots 2 to 4 each have their own group layout, and those layouts are what the
     * secondary method hides.
     */
    @BindView(R.id.detail_log_group2_second)
    lateinit var detail_log_group2_second: ConstraintLayout
    @BindView(R.id.detail_log_card_name2_second)
    lateinit var detail_log_card_name2_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_1_2_second)
    lateinit var detail_log_group1_dart_1_2_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_2_2_second)
    lateinit var detail_log_group1_dart_2_2_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_3_2_second)
    lateinit var detail_log_group1_dart_3_2_second: NotoSansTextView
    @BindView(R.id.detail_log_group_score_2_second)
    lateinit var detail_log_group_score_2_second: NotoSansTextView
    @BindView(R.id.detail_log_group_award_2_second)
    lateinit var detail_log_group_award_2_second: NotoSansTextView

    @BindView(R.id.detail_log_group3_second)
    lateinit var detail_log_group3_second: ConstraintLayout
    @BindView(R.id.detail_log_card_name3_second)
    lateinit var detail_log_card_name3_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_1_3_second)
    lateinit var detail_log_group1_dart_1_3_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_2_3_second)
    lateinit var detail_log_group1_dart_2_3_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_3_3_second)
    lateinit var detail_log_group1_dart_3_3_second: NotoSansTextView
    @BindView(R.id.detail_log_group_score_3_second)
    lateinit var detail_log_group_score_3_second: NotoSansTextView
    @BindView(R.id.detail_log_group_award_3_second)
    lateinit var detail_log_group_award_3_second: NotoSansTextView

    @BindView(R.id.detail_log_group4_second)
    lateinit var detail_log_group4_second: ConstraintLayout
    @BindView(R.id.detail_log_card_name4_second)
    lateinit var detail_log_card_name4_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_1_4_second)
    lateinit var detail_log_group1_dart_1_4_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_2_4_second)
    lateinit var detail_log_group1_dart_2_4_second: NotoSansTextView
    @BindView(R.id.detail_log_group1_dart_3_4_second)
    lateinit var detail_log_group1_dart_3_4_second: NotoSansTextView
    @BindView(R.id.detail_log_group_score_4_second)
    lateinit var detail_log_group_score_4_second: NotoSansTextView
    @BindView(R.id.detail_log_group_award_4_second)
    lateinit var detail_log_group_award_4_second: NotoSansTextView

    /**
     * Must run first: every view field is lateinit, and reading one before this bind would throw.
     */
    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Numbers the rounds page * 4 + 1 onward, binds one primary slot per list entry, and hides the
     * unused slots and their divider lines.
     */
    fun bindPrimaryLogs(
        throwSpeedLog: List<RoundResult?>?,
        page: Int,
        gameCategory: GameCategory,
        showRoundNames: Boolean,
        scoreMode: StatKind?,
        isBull: Boolean?,
        isPreview: Boolean
    ) {
        // The fields are saved before the null check, so a null list still changes the state that
        // later bindRow calls read.
        this.gameCategory = gameCategory
        this.showRoundNames = showRoundNames
        this.scoreMode = scoreMode
        // A null list returns before touching any view, so the row keeps whatever an earlier
        // binding showed.
        throwSpeedLog ?: return
        // The first round of page 0 is numbered 1. Page 2 with three rounds, for example, gives 8,
        // then 9, 10 and 11 after the increments below.
        var index = page * 4
        // Only sizes 1 to 4 are handled. An empty list or a longer one matches no branch, so
        // nothing is bound or hidden.
        when (throwSpeedLog.size) {

            // One round fills slot 1. Slots 2 to 4 and the dividers above them are set to GONE.
            1 -> {
                // Increments before the first bindRow so the first slot shows page * 4 + 1, not
                // page * 4.
                index++
                bindRow(
                    throwSpeedLog[0], detail_log_group1, round_name1, detail_log_card_name1,
                    detail_log_group1_dart_1_1, detail_log_group1_dart_2_1, detail_log_group1_dart_3_1,
                    detail_log_group_score_1, detail_log_group_award_1, index, isBull, isPreview
                )
                // Hides the empty slots. Their old text stays in place, because bindRow never runs
                // for them.
                detail_log_group2.visibility = View.GONE
                detail_log_group3.visibility = View.GONE
                detail_log_group4.visibility = View.GONE
                detail_line2.visibility = View.GONE
                detail_line3.visibility = View.GONE
                detail_line4.visibility = View.GONE
            }

            2 -> {
                index++
                bindRow(
                    throwSpeedLog[0], detail_log_group1, round_name1, detail_log_card_name1,
                    detail_log_group1_dart_1_1, detail_log_group1_dart_2_1, detail_log_group1_dart_3_1,
                    detail_log_group_score_1, detail_log_group_award_1, index, isBull, isPreview
                )
                // The prefix increment makes each later slot one higher than the slot before.
                // Every branch repeats this pattern.
                bindRow(
                    throwSpeedLog[1], detail_log_group2, round_name2, detail_log_card_name2,
                    detail_log_group1_dart_1_2, detail_log_group1_dart_2_2, detail_log_group1_dart_3_2,
                    detail_log_group_score_2, detail_log_group_award_2, ++index, isBull, isPreview
                )
                detail_log_group3.visibility = View.GONE
                detail_log_group4.visibility = View.GONE
                detail_line3.visibility = View.GONE
                detail_line4.visibility = View.GONE
            }

            3 -> {
                index++
                bindRow(
                    throwSpeedLog[0], detail_log_group1, round_name1, detail_log_card_name1,
                    detail_log_group1_dart_1_1, detail_log_group1_dart_2_1, detail_log_group1_dart_3_1,
                    detail_log_group_score_1, detail_log_group_award_1, index, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[1], detail_log_group2, round_name2, detail_log_card_name2,
                    detail_log_group1_dart_1_2, detail_log_group1_dart_2_2, detail_log_group1_dart_3_2,
                    detail_log_group_score_2, detail_log_group_award_2, ++index, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[2], detail_log_group3, round_name3, detail_log_card_name3,
                    detail_log_group1_dart_1_3, detail_log_group1_dart_2_3, detail_log_group1_dart_3_3,
                    detail_log_group_score_3, detail_log_group_award_3, ++index, isBull, isPreview
                )
                // With three rounds only the last slot and its divider are hidden.
                detail_log_group4.visibility = View.GONE
                detail_line4.visibility = View.GONE
            }

            // A full page binds all four slots and hides nothing. Any slot hidden by an earlier,
            // shorter binding stays GONE.
            4 -> {
                index++
                bindRow(
                    throwSpeedLog[0], detail_log_group1, round_name1, detail_log_card_name1,
                    detail_log_group1_dart_1_1, detail_log_group1_dart_2_1, detail_log_group1_dart_3_1,
                    detail_log_group_score_1, detail_log_group_award_1, index, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[1], detail_log_group2, round_name2, detail_log_card_name2,
                    detail_log_group1_dart_1_2, detail_log_group1_dart_2_2, detail_log_group1_dart_3_2,
                    detail_log_group_score_2, detail_log_group_award_2, ++index, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[2], detail_log_group3, round_name3, detail_log_card_name3,
                    detail_log_group1_dart_1_3, detail_log_group1_dart_2_3, detail_log_group1_dart_3_3,
                    detail_log_group_score_3, detail_log_group_award_3, ++index, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[3], detail_log_group4, round_name4, detail_log_card_name4,
                    detail_log_group1_dart_1_4, detail_log_group1_dart_2_4, detail_log_group1_dart_3_4,
                    detail_log_group_score_4, detail_log_group_award_4, ++index, isBull, isPreview
                )
            }
        }
    }

    /**
     * Same slot logic as bindPrimaryLogs, but the round data goes into the second set of text
     * views. It also reuses the primary group layouts and round-number views for the per-slot
     * calls.
     */
    fun bindSecondaryLogs(
        throwSpeedLog: List<RoundResult?>?,
        page: Int,
        gameCategory: GameCategory,
        showRoundNames: Boolean,
        scoreMode: StatKind?,
        isBull: Boolean?,
        isPreview: Boolean
    ) {
        this.gameCategory = gameCategory
        this.showRoundNames = showRoundNames
        this.scoreMode = scoreMode
        // Unlike the primary method, a null list hides the whole second layout before returning.
        throwSpeedLog ?: run {
            detail_log_layout_second.visibility = View.GONE
            return
        }
        // The offsets are added in each call instead of incrementing a variable, but the numbers
        // match the primary method. Page 1, for example, gives 5, 6, 7 and 8.
        val index = page * 4
        when (throwSpeedLog.size) {
            1 -> {
                // Slot 1 passes detail_log_group1 and round_name1, the same views the primary
                // method uses, together with the secondary text views.
                bindRow(
                    throwSpeedLog[0], detail_log_group1, round_name1, detail_log_card_name1_second,
                    detail_log_group1_dart_1_1_second, detail_log_group1_dart_2_1_second, detail_log_group1_dart_3_1_second,
                    detail_log_group_score_1_second, detail_log_group_award_1_second, index + 1, isBull, isPreview
                )
                detail_log_group2_second.visibility = View.GONE
                detail_log_group3_second.visibility = View.GONE
                detail_log_group4_second.visibility = View.GONE
                // These divider lines are the same views the primary method hides, because there
                // is one set shared by both.
                detail_line2.visibility = View.GONE
                detail_line3.visibility = View.GONE
                detail_line4.visibility = View.GONE
            }

            2 -> {
                bindRow(
                    throwSpeedLog[0], detail_log_group1, round_name1, detail_log_card_name1_second,
                    detail_log_group1_dart_1_1_second, detail_log_group1_dart_2_1_second, detail_log_group1_dart_3_1_second,
                    detail_log_group_score_1_second, detail_log_group_award_1_second, index + 1, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[1], detail_log_group2, round_name2, detail_log_card_name2_second,
                    detail_log_group1_dart_1_2_second, detail_log_group1_dart_2_2_second, detail_log_group1_dart_3_2_second,
                    detail_log_group_score_2_second, detail_log_group_award_2_second, index + 2, isBull, isPreview
                )
                detail_log_group3_second.visibility = View.GONE
                detail_log_group4_second.visibility = View.GONE
                detail_line3.visibility = View.GONE
                detail_line4.visibility = View.GONE
            }

            3 -> {
                bindRow(
                    throwSpeedLog[0], detail_log_group1, round_name1, detail_log_card_name1_second,
                    detail_log_group1_dart_1_1_second, detail_log_group1_dart_2_1_second, detail_log_group1_dart_3_1_second,
                    detail_log_group_score_1_second, detail_log_group_award_1_second, index + 1, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[1], detail_log_group2, round_name2, detail_log_card_name2_second,
                    detail_log_group1_dart_1_2_second, detail_log_group1_dart_2_2_second, detail_log_group1_dart_3_2_second,
                    detail_log_group_score_2_second, detail_log_group_award_2_second, index + 2, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[2], detail_log_group3, round_name3, detail_log_card_name3_second,
                    detail_log_group1_dart_1_3_second, detail_log_group1_dart_2_3_second, detail_log_group1_dart_3_3_second,
                    detail_log_group_score_3_second, detail_log_group_award_3_second, index + 3, isBull, isPreview
                )

                // The condition is true only when isBull is true, the category is practice and
                // this is not a preview. The null check just makes the later boolean test legal.
                if (isBull != null && gameCategory == GameCategory.practice && !isPreview && isBull) {
                    // In that case the third round's data is bound a second time, into the fourth
                    // secondary slot, numbered page * 4 + 4.
                    bindRow(
                        throwSpeedLog[2], detail_log_group4, round_name4, detail_log_card_name4_second,
                        detail_log_group1_dart_1_4_second, detail_log_group1_dart_2_4_second, detail_log_group1_dart_3_4_second,
                        detail_log_group_score_4_second, detail_log_group_award_4_second, index + 4, isBull, isPreview
                    )
                } else {
                    // In every other three-round case the fourth secondary slot and its divider
                    // are hidden.
                    detail_log_group4_second.visibility = View.GONE
                    detail_line4.visibility = View.GONE
                }
            }

            // All four secondary slots are bound and nothing is hidden.
            4 -> {
                bindRow(
                    throwSpeedLog[0], detail_log_group1, round_name1, detail_log_card_name1_second,
                    detail_log_group1_dart_1_1_second, detail_log_group1_dart_2_1_second, detail_log_group1_dart_3_1_second,
                    detail_log_group_score_1_second, detail_log_group_award_1_second, index + 1, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[1], detail_log_group2, round_name2, detail_log_card_name2_second,
                    detail_log_group1_dart_1_2_second, detail_log_group1_dart_2_2_second, detail_log_group1_dart_3_2_second,
                    detail_log_group_score_2_second, detail_log_group_award_2_second, index + 2, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[2], detail_log_group3, round_name3, detail_log_card_name3_second,
                    detail_log_group1_dart_1_3_second, detail_log_group1_dart_2_3_second, detail_log_group1_dart_3_3_second,
                    detail_log_group_score_3_second, detail_log_group_award_3_second, index + 3, isBull, isPreview
                )
                bindRow(
                    throwSpeedLog[3], detail_log_group4, round_name4, detail_log_card_name4_second,
                    detail_log_group1_dart_1_4_second, detail_log_group1_dart_2_4_second, detail_log_group1_dart_3_4_second,
                    detail_log_group_score_4_second, detail_log_group_award_4_second, index + 4, isBull, isPreview
                )
            }
        }

    }

    /**
     * Fills one slot's views from a single round, using the category, score mode and round-name
     * flag saved by the calling bind method. It resets the card and award backgrounds each time,
     * because a recycled holder would otherwise keep the previous row's colours.
     */
    fun bindRow(
        roundResult: RoundResult?,
        group: ConstraintLayout,
        round_name: NotoSansTextView,
        detail_log_card_name: NotoSansTextView,
        detail_log_group1_dart_1: NotoSansTextView,
        detail_log_group1_dart_2: NotoSansTextView,
        detail_log_group1_dart_3: NotoSansTextView,
        detail_log_group_score: NotoSansTextView,
        detail_log_group_award: NotoSansTextView,
        index: Int,
        isBull: Boolean?,
        isPreview: Boolean
    ) {
        // Runs before the null check, so an empty round still hides its number when names are off.
        if (!showRoundNames) round_name.visibility = View.GONE
        // A null round leaves all of this slot's text and backgrounds as the last binding set
        // them.
        roundResult ?: return
        // Shows the position number computed by the caller, not any field of the round.
        round_name.text = index.toString()
        // Sets the default first, so a recycled slot loses the highlight when the card ids differ.
        detail_log_card_name.setBackgroundResource(R.color.colorBackgroundRipple)
        // Highlights the card name when the round's card id matches the card id stored in
        // AppPrefs.
        if (roundResult.getCardId() == AppPrefs(itemView.context).cardId.toLong()) {
            detail_log_card_name.setBackgroundResource(R.color.mainCard)
        }

        // ZERO-ONE BUST
        if (gameCategory == GameCategory.zeroOne && roundResult.isWon()) {
            // Relabels only the last throw in use, trying third, then second, then first. A name
            // counts as used when it is non-blank and does not contain "--". For example, with
            // "T20", "S5" and "--", the second becomes "BUST". The label goes through the model's
            // setter before the getters below read the names, so this step must stay above them.
            when {
                roundResult.getThirdThrowName().isNullOrBlank() == false && roundResult.getThirdThrowName()?.contains(
                    emptyValue
                ) == false -> roundResult.setThirdThrowName(bustLabel)
                roundResult.getSecondThrowName().isNullOrBlank() == false && roundResult.getSecondThrowName()?.contains(
                    emptyValue
                ) == false -> roundResult.setSecondThrowName(bustLabel)
                roundResult.getFirstThrowName().isNullOrBlank() == false && roundResult.getFirstThrowName()?.contains(
                    emptyValue
                ) == false -> roundResult.setFirstThrowName(bustLabel)
            }
        }

        // A card id of exactly 0 shows the fixed no-card text in place of the round's card name.
        detail_log_card_name.text =
            if (roundResult.getCardId() == 0L) noCardLabel else roundResult.cardName
        // Throw names fill the three dart columns. Any null name shows "--".
        detail_log_group1_dart_1.text = roundResult.getFirstThrowName() ?: emptyValue
        detail_log_group1_dart_2.text = roundResult.getSecondThrowName() ?: emptyValue
        detail_log_group1_dart_3.text = roundResult.getThirdThrowName() ?: emptyValue

        // Chooses the score column's content. For speed mode, it also replaces the dart columns
        // just filled with names.
        when (scoreMode) {
            StatKind.score -> {
                // In a cricket game flagged as bull and not a preview, the column shows "--".
                // Otherwise it shows the round-end score as an integer string, or "--" when that
                // score is null.
                detail_log_group_score.text =
                    if (isBull == true && !isPreview && gameCategory == GameCategory.cricket) emptyValue
                    else roundResult.getRoundEndScore()?.toInt()?.toString() ?: emptyValue
            }
            StatKind.speed -> {
                // Speed mode overwrites the throw names written above with per-throw speeds. A
                // missing speed shows "--".
                detail_log_group1_dart_1.text = roundResult.getFirstThrowSpeed()?.toString() ?: emptyValue
                detail_log_group1_dart_2.text = roundResult.secondThrowSpeed2?.toString() ?: emptyValue
                detail_log_group1_dart_3.text = roundResult.getThirdThrowSpeed()?.toString() ?: emptyValue
                // Both a null average and an average of exactly 0.0 show "--". Any other value is
                // formatted by TextFormatter with an empty unit.
                if (roundResult.getAverageSpeed() != null && roundResult.getAverageSpeed() != 0.0f) {
                    TextFormatter.setFloatWithUnit(detail_log_group_score, roundResult.getAverageSpeed(), "")
                } else {
                    detail_log_group_score.text = emptyValue
                }
            }
            StatKind.marks -> {
                // The bull-and-not-preview test here does not check the category, unlike the score
                // branch. It blanks marks in any game.
                detail_log_group_score.text =
                    if (isBull == true && !isPreview) emptyValue else roundResult.getRoundMarks()?.toString() ?: emptyValue
            }
            StatKind.roundPoints -> {
                // Round points are shown as they are, or "--" when null.
                detail_log_group_score.text = roundResult.getRoundPoints()?.toString() ?: emptyValue
            }
            else -> Unit
        }

        // Clears the award text and background on every bind, so a recycled slot does not keep an
        // earlier round's award.
        detail_log_group_award.text = ""
        detail_log_group_award.setBackgroundResource(R.drawable.no_award_rounded_background)
        // Any non-null award gets a label. Categories without a branch below keep the no-award
        // background behind that label.
        if (roundResult.getAward() != null) {
            roundResult.getAward()?.let { detail_log_group_award.text = it.label() }
            // Picks the award background by category. The fields default to zeroOne until a bind
            // method stores another value.
            when (gameCategory) {
                GameCategory.zeroOne -> detail_log_group_award.setBackgroundResource(R.drawable.zeroone_award_rounded_background)
                GameCategory.cricket -> detail_log_group_award.setBackgroundResource(R.drawable.cricket_award_rounded_background)
                GameCategory.practice -> detail_log_group_award.setBackgroundResource(R.drawable.practice_award_rounded_background)
                else -> Unit
            }
        }
    }
}
