/*
 * Match row that records a few fields of a MatchRecord when bound and reacts to taps. For premium
 * members, a tap opens a detailed result fragment through the listener. For everyone else, the tap
 * is handed to ActivityNavigator's premium handling. bindResult must run before a tap can open the
 * fragment, because the tap needs the fields it fills in.
 */
package com.sysatix.dlapp.views.holders.gamelist

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.PlanType
import app.model2.MatchRecord
import app.storage.ActivityNavigator
import app.storage.AppPrefs
import app.storage.FragmentListener
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.GameMoreDetailResultFragment
import java.util.Date

class GameListDetailHolder(itemView: View, listener: FragmentListener?) :RecyclerView.ViewHolder(itemView) {
    private var gameDate:Date? = null
    private var gameCode:Int? = null
    private var gameId:Long? = null
    private var comment = ""
    private var hasComment:Boolean? = null
    @BindView(R.id.gamelistDetailLayout)
    @JvmField
    var gameListHolderContainer: ConstraintLayout? = null
    private var listener:FragmentListener? = null

    init {
        this.listener = listener
        ButterKnife.bind(this,itemView)
    }

    @OnClick(R.id.gamelistDetailLayout)
    fun onClickMoveGameResult() {
        if(PlanType.premium == AppPrefs.getInstance(itemView.context).memberStatus) {
            // Any null field means bindResult has not run, or the record lacked startTime,
            // playerCount or ownerId. In that case the tap is ignored instead of failing on the
            // non-null assertions below.
            if(gameDate==null||gameCode==null||gameId==null||hasComment==null) return
            listener?.onFragmentChanged(GameMoreDetailResultFragment.newInstance(gameDate!!,gameCode!!,gameId!!,hasComment!!,comment))
        }
        else {
            ActivityNavigator(itemView.context).handlePremiumAction()
        }
    }

    fun bindResult(gameResult: MatchRecord) {
        gameDate = gameResult.startTime
        gameCode = gameResult.playerCount
        gameId = gameResult.ownerId
        // hasComment is true only when code is neither null nor empty. comment is reset to ""
        // first, so rebinding to a record with a null code does not keep the previous record's
        // text.
        hasComment = !gameResult.code.isNullOrEmpty()
        comment = ""
        gameResult.code?.let {
            comment = if (!gameResult.code.isNullOrEmpty()) {
                it
            }else{
                ""
            }
        }
    }
}
