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
     * Index 0 of standings holds the 01 record and index 1 the Cricket record. Position, points
     * and bonus are shown as win, lose and tie.
     */
    fun bindVsResult(friendData: FriendData?) {

        val standings = friendData?.gameRecord?.standings

        // An empty list returns early and keeps the texts from any earlier bind. A null list falls
        // through and sets nothing.
        if (standings != null && standings.size == 0) {
            return
        }

        val standings01VsWin = standings?.get(0)?.position
        // A row is written only when position, points and bonus are all present. Otherwise its old
        // texts stay.
        if (standings != null && standings01VsWin != null && standings[0].points != null && standings[0].bonus != null) {
            vsResult_01_Win.text = standings[0].position.toString() + ""
            vsResult_01_Lose.text = standings[0].points.toString() + ""
            vsResult_01_Tie.text = standings[0].bonus.toString() + ""
        }
        val standingsCricketVsWin = standings?.getOrNull(1)?.position
        if (standings != null && standingsCricketVsWin != null && standings[1].points != null && standings[1].bonus != null) {
            vsResult_Cricket_Win.text = standings[1].position.toString() + ""
            vsResult_Cricket_Lose.text = standings[1].points.toString() + ""

            vsResult_Cricket_Tie.text = standings[1].bonus.toString() + ""

        }
    }
}
