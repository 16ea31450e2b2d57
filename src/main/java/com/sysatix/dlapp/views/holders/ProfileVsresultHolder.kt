package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R

import app.model2.FriendData

class ProfileVsresultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.vsResult_01_Win)
    lateinit var vsResult_01_Win: TextView
    @BindView(R.id.vsResult_01_Lose)
    lateinit var vsResult_01_Lose: TextView
    @BindView(R.id.vsResult_01_Tie)
    lateinit var vsResult_01_Tie: TextView
    @BindView(R.id.vsResult_Cricket_Win)
    lateinit var vsResult_Cricket_Win: TextView
    @BindView(R.id.vsResult_Cricket_Lose)
    lateinit var vsResult_Cricket_Lose: TextView
    @BindView(R.id.vsResult_Cricket_Tie)
    lateinit var vsResult_Cricket_Tie: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Index 0 of standings holds the 01 record and index 1 the Cricket record. Wins, losses
     * and ties are shown under win, lose and tie.
     */
    fun bindVsResult(friendData: FriendData?) {

        val standings = friendData?.gameRecord?.standings

        // An empty list returns early and keeps the texts from any earlier bind. A null list falls
        // through and sets nothing.
        if (standings != null && standings.size == 0) {
            return
        }

        val standings01VsWin = standings?.get(0)?.wins
        // A row is written only when wins, losses and ties are all present. Otherwise its old
        // texts stay.
        if (standings != null && standings01VsWin != null && standings[0].losses != null && standings[0].ties != null) {
            vsResult_01_Win.text = standings[0].wins.toString() + ""
            vsResult_01_Lose.text = standings[0].losses.toString() + ""
            vsResult_01_Tie.text = standings[0].ties.toString() + ""
        }
        val standingsCricketVsWin = standings?.getOrNull(1)?.wins
        if (standings != null && standingsCricketVsWin != null && standings[1].losses != null && standings[1].ties != null) {
            vsResult_Cricket_Win.text = standings[1].wins.toString() + ""
            vsResult_Cricket_Lose.text = standings[1].losses.toString() + ""

            vsResult_Cricket_Tie.text = standings[1].ties.toString() + ""

        }
    }
}
