/*
 * Binds one row of a match result: two groups, each a PagedList whose offset is read as a rank and
 * whose total is read as a result code. bindGroups works out which group goes on the left and
 * which on the right, writes each group's result label to that side, and then gives each side's
 * player list a new GameDetailPlayerAdapter. setResultText turns a result code into the label text
 * and its color.
 */
package com.sysatix.dlapp.views.holders

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.GameDetailPlayerAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model2.PagedList

/**
 * The four views are injected by ButterKnife in init, so they must not be read before the
 * constructor finishes.
 */
class GameResultDetailGroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.leftPlayers) lateinit var leftPlayers: RecyclerView
    @BindView(R.id.rightPlayers) lateinit var rightPlayers: RecyclerView
    @BindView(R.id.leftResult) lateinit var leftResult: NotoSansTextView
    @BindView(R.id.rightResult) lateinit var rightResult: NotoSansTextView

    private var leftAdapter: GameDetailPlayerAdapter? = null
    private var rightAdapter: GameDetailPlayerAdapter? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    @SuppressLint("SetTextI18n")
    fun bindGroups(groups: List<PagedList?>) {
        // The list needs at least two entries, or indexing throws; entries after index 1 are
        // ignored. Without a swap below, groups[0] is shown on the left.
        var leftGroup = groups[0]
        var rightGroup = groups[1]

        val team1Rank = groups[0]?.offset
        val team2Rank = groups[1]?.offset

        // Display results first
        if(team1Rank != null && team2Rank != null) {
            if(team1Rank == 0) {
                // With offsets 0 and 1, the group at offset 1 moves to the left and groups[0]'s
                // result goes to rightResult.
                if(team2Rank == 1) {
                    groups[0]?.total?.let { setResultText(rightResult, it) }
                    groups[1]?.total?.let { setResultText(leftResult, it) }
                    leftGroup = groups[1]
                    rightGroup = groups[0]
                } else {
                    groups[0]?.total?.let { setResultText(leftResult, it) }
                    groups[1]?.total?.let { setResultText(rightResult, it) }
                }
            } else if(team2Rank == 0) {
                if(team1Rank == 1) {
                    groups[0]?.total?.let { setResultText(leftResult, it) }
                    groups[1]?.total?.let { setResultText(rightResult, it) }
                    leftGroup = groups[0]
                    rightGroup = groups[1]
                } else {
                    // For example, offsets 3 and 0 take this branch: groups[1] goes to the left
                    // and groups[0] to the right.
                    groups[0]?.total?.let { setResultText(rightResult, it) }
                    groups[1]?.total?.let { setResultText(leftResult, it) }
                    leftGroup = groups[1]
                    rightGroup = groups[0]
                }
            } else {
                // For example, offsets 2 and 5 put groups[0] on the left; offsets 5 and 2, or two
                // equal offsets, put groups[1] on the left.
                if(team1Rank < team2Rank) {
                    groups[0]?.total?.let { setResultText(leftResult, it) }
                    groups[1]?.total?.let { setResultText(rightResult, it) }
                    leftGroup = groups[0]
                    rightGroup = groups[1]
                } else {
                    groups[0]?.total?.let { setResultText(rightResult, it) }
                    groups[1]?.total?.let { setResultText(leftResult, it) }
                    leftGroup = groups[1]
                    rightGroup = groups[0]
                }
            }
        }

        // A new layout manager and adapter are made on every bind, so a recycled holder never
        // shows the previous row's players.
        leftPlayers.layoutManager = LinearLayoutManager(itemView.context)
        leftAdapter = GameDetailPlayerAdapter(itemView.context, leftGroup)
        leftPlayers.adapter = leftAdapter

        rightPlayers.layoutManager = LinearLayoutManager(itemView.context)
        rightAdapter = GameDetailPlayerAdapter(itemView.context, rightGroup)
        rightPlayers.adapter = rightAdapter
    }

    /**
     * Code 1 gives WIN and code 2 gives LOSE; any other value, including 0 or a negative, gives
     * DRAW but keeps the win color.
     */
    fun setResultText(textView: NotoSansTextView, result: Int) {
        @StringRes val resID = when(result) {
            1 -> R.string.WIN
            2 -> R.string.LOSE
            else -> R.string.DRAW
        }
        @ColorRes val colorID = when(result) {
            1 -> R.color.colorWin
            2 -> R.color.colorLose
            else -> R.color.colorWin
        }
        textView.text = itemView.context.getString(resID)
        textView.setTextColor(itemView.context.getColor(colorID))
    }
}
