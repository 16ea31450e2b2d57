/*
 * Turns a flat list of section entries into RecyclerView rows for a list of match records. Each
 * section picks its row type and points to a record, and can also carry a player index and a
 * highlight flag. onCreateViewHolder maps types 1 to 6 to a holder class and layout, and maps any
 * other type to a spacer. onBindViewHolder picks its branch by holder class and hands the
 * referenced record to that holder. Data comes in only through setGameListSection, which
 * GameResultPagerAdapter calls once per page, before the adapter is put on a RecyclerView.
 */
package com.sysatix.dlapp.views.adapters.GameResult

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.base.MeasuringViewHolder

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.holders.gamelist.GameListDetailHolder
import com.sysatix.dlapp.views.holders.gamelist.GameListPlayerHolder
import com.sysatix.dlapp.views.holders.gamelist.GameListResultHolder
import com.sysatix.dlapp.views.holders.gamelist.GameListSubTitleHolder
import com.sysatix.dlapp.views.holders.gamelist.GameListTitleHolder
import com.sysatix.dlapp.views.holders.gamelist.GameListZombiePlayerHolder

import gamelist.GameListPlayerNames
import gamelist.GameListSections.GameListSection

import app.model2.MatchRecord

/**
 * One row per GameListSection. Each section points into mGameResultList through resultIndex, so
 * both lists must be set together.
 */
class GameResultListAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Records addressed by each section's resultIndex; the list is replaced whole, never merged,
     * by setGameListSection.
     */
    private var mGameResultList: List<MatchRecord> = mutableListOf()
    private var mGameListSectionList: List<GameListSection> = mutableListOf()
    /**
     * Card id passed to the result, player and zombie holders; it stays 0 until a non-null id
     * arrives, and a later null keeps the previous value.
     */
    private var mLoginCardId: Long = 0
    /**
     * Holds the RecyclerView this adapter was last attached to.
     */
    private var mRecyclerView: RecyclerView? = null
    // インフレータ
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * Rows are counted per section, not per record, so one record that yields, for example, a
     * title, a result and three player sections takes five rows.
     */
    override fun getItemCount(): Int {
        return mGameListSectionList.size
    }

    /**
     * The section computes its own type and is given the position; any value other than 1 to 6
     * gives a spacer row in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return mGameListSectionList[position].viewType(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = mGameListSectionList[position]
        // Every row looks up its record, spacers included, so resultIndex must be within
        // mGameResultList for every section.
        val gameResult = mGameResultList[section.resultIndex]
        // The branch is chosen by holder class rather than view type, so types 4 and 5 share a
        // layout but bind differently; spacer holders match no branch and are left unbound.
        when (holder) {
            is GameListTitleHolder -> {
                holder.bind(gameResult)
            }

            is GameListSubTitleHolder -> {
                holder.bindSubTitle(gameResult)
                // A null title makes the safe call yield null, so the line stays visible; both
                // branches set visibility because a recycled holder would otherwise keep GONE from
                // a previous row.
                if (gameResult.title?.startsWith("1LEG") == true) {
                    holder.setLineVisibility(View.GONE)
                } else {
                    holder.setLineVisibility(View.VISIBLE)
                }
            }
            is GameListResultHolder -> {
                holder.bindResult(gameResult, mLoginCardId)
            }
            is GameListPlayerHolder -> {
                val nameIndex = section.playerIndex
                val isWinner = section.isHighlighted
                // The name list and gameResult.players share playerIndex, so they must be in
                // the same order. playerName and isHighlighted must be non-null for player rows,
                // or the !! below throws.
                val playerName = GameListPlayerNames(mContext, gameResult).getNames()[nameIndex]
                // If groups is null, itemList is null and is passed on as null.
                val itemList = gameResult.groups?.get(nameIndex)?.items
                holder.bindPlayers(playerName!!, itemList, isWinner!!, gameResult.title, mLoginCardId, gameResult.playerCount)
            }
            is GameListZombiePlayerHolder -> {
                // The zombie row receives every group at once instead of one entry chosen by
                // playerIndex.
                holder.bindPlayers(gameResult.groups, mLoginCardId)
            }

            is GameListDetailHolder -> {
                holder.bindResult(gameResult)
            }

            // その他のViewHolderの場合の処理はなし
        }
    }

    /**
     * These numbers must match what GameListSection.viewType returns; types 4 and 5 inflate the
     * same player layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = mInflater.inflate(R.layout.viewholder_game_list_title, parent, false)
                GameListTitleHolder(view, mContext)
            }
            2 -> {
                val view = mInflater.inflate(R.layout.viewholder_game_list_medley_result, parent, false)
                GameListResultHolder(view, mContext)
            }
            3 -> {
                val view = mInflater.inflate(R.layout.viewholder_game_list_sub_title, parent, false)
                GameListSubTitleHolder(view, mContext)
            }
            4 -> {
                val view = mInflater.inflate(R.layout.viewholder_game_list_player, parent, false)
                GameListPlayerHolder(view, mContext)
            }
            5 -> {
                val view = mInflater.inflate(R.layout.viewholder_game_list_player, parent, false)
                GameListZombiePlayerHolder(view, mContext)
            }

            6 -> {
                val view = mInflater.inflate(R.layout.viewholder_game_list_detail, parent, false)

                // Detail rows need the adapter's context to be a BottomNavigationActivity, or this
                // cast throws ClassCastException.
                GameListDetailHolder(view, mContext as BottomNavigationActivity)
            }
            else -> {
                val view = mInflater.inflate(R.layout.viewholder_space, parent, false)
                // Any unmatched type, including 0 or a negative value, becomes an empty spacer
                // row.
                MeasuringViewHolder(view)
            }
        }
    }


    /**
     * Callers must pass a non-null record list, because the cast on the next line throws on null;
     * no observer is notified, so the data must be set before the adapter is shown.
     */
    fun setGameListSection(gameResultList: List<MatchRecord>?, gameListSectionList: List<GameListSection>, cardId: Long?) {
        mGameResultList = gameResultList as List<MatchRecord>
        mGameListSectionList = gameListSectionList
        cardId?.let {
            mLoginCardId = cardId
        }
    }
}
