/*
 * Shows one account card row in a list: the card's display name and rating, a coloured stripe when
 * the card's id matches the id stored in AppPrefs, and a main-card or transferred-card label.
 * `bind` saves the item in `itemAccount`, and a tap reads it back, so a row that was never bound
 * ignores taps. A tap on a row that is not already the stored card is passed to the item's
 * listener.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.RatingView
import app.model.MainFlagType
import app.model.TransferFlag
import app.storage.AppPrefs

/** ---------------------------------------------------------------------------------------------------------------------
 * AccountViewViewHolder
 * AccountMainレイアウトコード
 * -------------------------------------------------------------------------------------------------------------------*/
class AccountViewViewHolder(itemView: View) : AccountViewHolder(itemView) {

    @BindView(R.id.card_status)
    lateinit var cardStatusView: NotoSansTextView

    @BindView(R.id.account_name)
    lateinit var accountNameView: NotoSansTextView

    @BindView(R.id.rating)
    lateinit var ratingView: RatingView

    @BindView(R.id.selected_view)
    lateinit var selectedView: View

    @BindView(R.id.item_account_main_layout)
    lateinit var mainLayout: ConstraintLayout

    private var itemAccount: AccountMain? = null

    /**
     * Picks the stripe colour from the rating. A level of 0 or less always gives colorRating0.
     * Otherwise each whole step of rating picks the next colour, and 18 or more gives
     * colorRating18. For example, level 2 with rating 7.5 stops at `rating < 8.0f` and gives
     * colorRating7. Level 0 with rating 12 still gives colorRating0.
     */
    private fun getRatingColorId(level: Int, rating: Float): Int = when {
        level <= 0 -> R.color.colorRating0
        rating < 1.0f -> R.color.colorRating0
        rating < 2.0f -> R.color.colorRating1
        rating < 3.0f -> R.color.colorRating2
        rating < 4.0f -> R.color.colorRating3
        rating < 5.0f -> R.color.colorRating4
        rating < 6.0f -> R.color.colorRating5
        rating < 7.0f -> R.color.colorRating6
        rating < 8.0f -> R.color.colorRating7
        rating < 9.0f -> R.color.colorRating8
        rating < 10.0f -> R.color.colorRating9
        rating < 11.0f -> R.color.colorRating10
        rating < 12.0f -> R.color.colorRating11
        rating < 13.0f -> R.color.colorRating12
        rating < 14.0f -> R.color.colorRating13
        rating < 15.0f -> R.color.colorRating14
        rating < 16.0f -> R.color.colorRating15
        rating < 17.0f -> R.color.colorRating16
        rating < 18.0f -> R.color.colorRating17
        else -> R.color.colorRating18
    }

    /** ---------------------------------------------------------------------------------------------------------------------
     * init
     * -------------------------------------------------------------------------------------------------------------------*/
    init {
        // Must run before `bind` touches any lateinit view field, or that access throws.
        ButterKnife.bind(this, itemView)
    }

    /** ---------------------------------------------------------------------------------------------------------------------
     * 項目にリアクションが発生したら
     * -------------------------------------------------------------------------------------------------------------------*/
    @OnClick(R.id.item_account_main_layout)
    fun onClickAccount() {
        // Any tap on the row's main layout goes through `selectedCard`.
        selectedCard()
    }

    override val viewType: AccountListAdapter.ViewType get() {
        return AccountListAdapter.ViewType.AccountMain
    }

    /** ---------------------------------------------------------------------------------------------------------------------
     * 項目にデータをセット
     *  * Rating View
     *  * Account Name
     *  * Card Status
     * -------------------------------------------------------------------------------------------------------------------*/
    override fun bind(t: AccountListAdapter.AccountItem) {
        // The cast throws ClassCastException for any other item type, so only AccountMain items
        // may reach a holder of this view type.
        val main = t as AccountMain
        itemAccount = main

        accountNameView.text = main.card.displayName
        // Alpha and label are reset on every bind because recycled holders keep the state set by
        // an earlier transferred or main card.
        selectedView.alpha = 1.0f
        accountNameView.alpha = 1.0f
        cardStatusView.visibility = View.GONE
        // A missing level or rating is drawn as 0. The transfer branch below may draw the rating
        // again.
        ratingView.applyRating(main.card.ratingLevel ?: 0, main.card.rating ?: 0.0f, main.card.ratingStyle)
        // card id
        when (AppPrefs.getInstance(itemView.context).cardId) {
            "${main.card.cardId}" -> {
                // The current card's stripe takes the colour for its rating, using the same
                // null-to-0 defaults as the rating view.
                selectedView.setBackgroundResource(getRatingColorId(main.card.ratingLevel ?: 0, main.card.rating ?: 0.0f))
                selectedView.visibility = View.VISIBLE
                mainLayout.setBackgroundResource(R.color.colorFormBg)

            }
            else -> {
                // Other rows hide the stripe and get the ripple background instead of the form
                // background.
                selectedView.visibility = View.GONE
                mainLayout.setBackgroundResource(R.drawable.content_background_ripple)
            }
        }
        // Status labels are applied only when the card has an id.
        main.card.cardId?.let {
            // Main card
            val mainCardFlag = main.card.mainFlag
            // Gives the main card its label at full opacity.
            if (mainCardFlag == MainFlagType.isMain) {
                selectedView.alpha = 1.0f
                accountNameView.alpha = 1.0f
                cardStatusView.visibility = View.VISIBLE
                cardStatusView.setText(R.string.Main_Card)
                cardStatusView.alpha = 1.0f
                cardStatusView.setTextColor(ContextCompat.getColor(itemView.context, R.color.mainCard))
            }

            // Transferred card
            val transCardFlag = main.card.transferFlag
            // This runs after the main-card branch, so a card that is both main and transferred
            // ends with the transferred text, colour and 0.3 alpha. The stripe's background and
            // alpha change here, but its visibility does not, so it stays hidden unless this is
            // the stored card.
            if (transCardFlag == TransferFlag.transfer) {
                selectedView.setBackgroundResource(R.color.colorAccent)
                selectedView.alpha = 0.3f
                cardStatusView.visibility = View.VISIBLE
                cardStatusView.setTextColor(ContextCompat.getColor(itemView.context, R.color.transferCard))
                cardStatusView.alpha = 0.3f
                cardStatusView.setText(R.string.Transferred_card)
                accountNameView.alpha = 0.3f
                // Draws the rating again in its transfer form, replacing what `applyRating` drew
                // above.
                ratingView.applyTransferRating(main.card.ratingLevel ?: 0, main.card.rating ?: 0.0f, main.card.ratingStyle)
            }
        }
    }

    /** ---------------------------------------------------------------------------------------------------------------------
     * 選択されたカードに対する反応
     * -------------------------------------------------------------------------------------------------------------------*/
    private fun selectedCard() {
        // Does nothing if `bind` has not yet stored an item.
        itemAccount?.let { account ->
            AnalyticsTracker.ClickEventLogger.switchDrawerCard(account.number)
            val cardId = AppPrefs.getInstance(itemView.context).cardId
            val accountId = "${account.card.cardId}"

            // This flag is cleared on every tap, even when the tapped card is already the stored
            // one.
            DLUISharedPreference.isViewHandredGameData.setBoolean(false)
            // The ids are compared as strings, because the stored id is compared with the card id
            // turned into text.
            if (cardId != accountId) {
                account.listener.onSelectedCardClick(account.card)
            }
        }
    }


}
