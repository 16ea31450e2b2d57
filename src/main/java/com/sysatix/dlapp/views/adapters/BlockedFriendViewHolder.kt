/*
 * Shows one blocked card's name with an unblock button and runs the unblock flow: a confirmation
 * dialog, then a friend-block delete request, then handling of the result. bind stores the
 * GameRecord2 in card, and the click handler reads card later, so a tap acts on whichever record
 * was bound last. The hosting context must be a BottomNavigationActivity, because the handler
 * casts to it and calls onUpdateRequired before the request and onUpdateDismissed on each shown
 * result path. The listener is told only through the success callback given to the API result
 * handler.
 */
package com.sysatix.dlapp.views.adapters

import android.content.DialogInterface
import android.view.View
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.base.BaseViewHolder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model.EditAction
import app.model2.GameRecord2
import app.model2.Record
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper

class BlockedFriendViewHolder(itemView: View, private val listener : BlockedListener) : BaseViewHolder<GameRecord2>(itemView)
{
    /*****************************************************************
     * View fields
     ****************************************************************/
    @BindView(R.id.border)
    lateinit var border: View
    @BindView(R.id.button_unblock)
    lateinit var button: NotoSansTextView
    @BindView(R.id.card_name)
    lateinit var cardNameView : NotoSansTextView

    /*****************************************************************
     * Instance properties
     ****************************************************************/
    var card : GameRecord2 = GameRecord2()

    /*****************************************************************
     * Initializer
     ****************************************************************/
    init {
        ButterKnife.bind(this, itemView)
    }

    @OnClick(R.id.button_unblock)
    fun unBlocking() {
        val context = itemView.context
        // ダイアログを表示
        val title: String = context.getString(R.string.M6001_title, card.cardName)
        val body: String = context.getString(R.string.M6001_body)
        val yes: String = context.getString(R.string.Unblock)
        val no: String = context.getString(R.string.Cancel)
        // This cast is unchecked, so a context of any other type throws ClassCastException on tap.
        val activity = context as BottomNavigationActivity
        // Captured so the callback object can reach this holder, since inside that object `this`
        // refers to the callback.
        val holder = this
        // クリックリスナー
        val positiveListener = DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
            val fid = this.card.id ?: 0L
            activity.onUpdateRequired()
            AnalyticsTracker.ClickEventLogger.tapFriendsBlockUnblock()
            // 更新処理
            val handler = object : RequestManager.ResultCallback() {
                override fun run() {
                    super.run()
                    // The callback's result is cast to Record just below, so a result of another
                    // type throws.
                    val data = data
                    val code = SupportCodeMapper.instance.toMessageCode(
                        true, (data as Record).getResultCode()
                    )
                    val status = data.getNotifyStatus()
                    // With no notify status, only the dismiss call runs and the listener is not
                    // told about the unblock.
                    if (status == null) activity.onUpdateDismissed()
                    status?.let {
                        // The first lambda dismisses and reports the card to the listener as
                        // unblocked; the second lambda only dismisses.
                        ApiResultHandler.instance.handleApiResult(
                            context, activity, it,
                            data.getResultCode(), code, {
                                activity.onUpdateDismissed()
                                holder.listener.onItemUnBlock(holder.card)
                            }, {
                                activity.onUpdateDismissed()
                            }
                        )
                    }
                }
            }
            // The request uses EditAction.delete on the block entry for fid, with handler
            // receiving the result.
            RequestManager
                .getInstance(context)
                .updateFriendBlock(
                    fid, EditAction.delete, handler
                )
        }
        // No listener is given for the Cancel button, so tapping it runs no code from this holder.
        DialogHelper(itemView.context).showButtonDialog(
            title, body, yes, positiveListener, no, null
        )
    }

    /*****************************************************************
     * Override methods
     ****************************************************************/
    override fun bind(t: GameRecord2) {
        card = t
        // カード名
        val context = itemView.context
        // The color is set on every bind rather than once, so each reused row gets the primary
        // text color.
        cardNameView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
        cardNameView.text = card.cardName
    }
}
