/*
 * Shows one invitable player row with card name, last play time, rating and an invite check box.
 * bind casts the item to CheckableInvitablePlayerItem and keeps it in playerItem. It then wires
 * the box so a user toggle updates that item's checked flag and reaches the shared listener, while
 * toggles on items that are not checkable are undone.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.model2.GameRecord2
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.RatingView

class CheckableInvitablePlayerViewHolder(itemView: View, private val listener: CompoundButton.OnCheckedChangeListener)
    : InvitablePlayerViewHolder(itemView) {
    @BindView(R.id.border)         lateinit var border: View
    @BindView(R.id.card_name)      lateinit var cardNameView: NotoSansTextView
    @BindView(R.id.last_match_date) lateinit var lastMatchDate: NotoSansTextView
    @BindView(R.id.rating)         lateinit var ratingView: RatingView
    @BindView(R.id.check_invite)   lateinit var checkInvite: CheckBox

    /**
     * Item currently bound; the check listener reads it when tapped, so a recycled holder updates
     * its latest item, not an earlier one.
     */
    private var playerItem: CheckableInvitablePlayerItem? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Hides the divider for the final row and shows it for every other row.
     */
    fun lastItem(value: Boolean) {
        border.visibility = if (value) View.GONE else View.VISIBLE
    }

    override fun bind(item: InvitablePlayerItem) {
        // Throws ClassCastException if given any other InvitablePlayerItem subtype.
        val checkableItem: CheckableInvitablePlayerItem = item as CheckableInvitablePlayerItem
        playerItem = checkableItem

        val context: Context = itemView.context
        // A missing game record falls back to a default GameRecord2, so name and rating then come
        // from its defaults.
        val profile: GameRecord2 = checkableItem.player.gameRecord ?: GameRecord2()
        cardNameView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
        cardNameView.text = profile.cardName

        lastMatchDate.setText(DateFormat.format(context.getString(R.string.format_daily_and_game_range), checkableItem.player.lastPlayTime))
        // A null rating gives 0 for both values. The whole part is truncated and rating keeps
        // the fraction, e.g. 7.8 gives 7 and 7.8f.
        val ratingInt: Int = profile.rating?.toInt() ?: 0
        val rating: Float = profile.rating ?: 0f
        val pointString = profile.ratingLabel

        ratingView.applyRating(ratingInt, rating, pointString)
        if (checkableItem.checkable) {
            // Detach first so that setting isChecked for the new item is not reported to the
            // listener as a user tap.
            checkInvite.setOnCheckedChangeListener(null)
            checkInvite.isChecked = checkableItem.checked
            checkInvite.setOnCheckedChangeListener { buttonView, isChecked ->
                playerItem?.checked = isChecked
                listener.onCheckedChanged(buttonView, isChecked)
            }
        } else {
            checkInvite.setOnCheckedChangeListener(null)
            checkInvite.isChecked = checkableItem.checked
            // Not checkable: revert the toggle
            checkInvite.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.isChecked = !isChecked
                // The listener gets the reverted state, e.g. an unchecked box tapped to true is
                // reset and reported as false.
                listener.onCheckedChanged(buttonView, !isChecked)
            }
        }
    }
}
