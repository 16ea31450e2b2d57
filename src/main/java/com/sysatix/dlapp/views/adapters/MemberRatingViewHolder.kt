/*
 * Fills one group-member row for the rating ordering: rank, card name, leader label, rating widget
 * and the zero-one and cricket stats, both shown with two decimals. The init block binds the views
 * with ButterKnife and caches the local card id from AppPrefs. bind() takes the record from the
 * MemberRatingItem and falls back to a fresh GameRecord2 when the card is null. The rank is
 * replaced by the empty-value string when the item has no sort value or when the rating level is
 * exactly 0. The cached id decides the highlight and whether a tap opens rival data.
 */
package com.sysatix.dlapp.views.adapters

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.model2.GameRecord2
import app.storage.AppPrefs
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.RatingView

class MemberRatingViewHolder(itemView: View, fragment: Fragment) : GroupMemberDataViewHolder(itemView, fragment) {
    @BindView(R.id.ranking_number)
    lateinit var rankingNumberView: TextView

    @BindView(R.id.card_name)
    lateinit var cardNameView: TextView

    @BindView(R.id.leaderLabel)
    lateinit var leaderLabel: NotoSansTextView

    @BindView(R.id.rating)
    lateinit var ratingView: RatingView

    @BindView(R.id.iconArrow)
    lateinit var iconArrow: ImageView

    @BindView(R.id.zero_one_games_stats)
    lateinit var zeroOneGameStatsView: TextView

    @BindView(R.id.cricket_stats)
    lateinit var cricketStatsView: TextView

    var mLocalCardId: String? = null

    init {
        ButterKnife.bind(this, itemView)
        mLocalCardId = AppPrefs.getInstance(itemView.context).cardId
    }

    override fun bind(item: GroupMemberDataItem) {
        val ratingItem = item as MemberRatingItem
        val record = ratingItem.card ?: GameRecord2()

        val cardId = record.cardId.toString()

        // For example, a value of 5.2 with ratingLevel 0 shows the empty-value string. The same
        // value with ratingLevel null or 3 shows the rank number.
        if (item.value() != null) {
            val ratingLevel = record.ratingLevel
            if (ratingLevel != null && ratingLevel == 0) {
                rankingNumberView.setText(R.string.value_empty_not_decimal)
            } else {
                rankingNumberView.text = ratingItem.rank.toString()
            }
        } else {
            rankingNumberView.setText(R.string.value_empty_not_decimal)
        }

        // A null level and a null value become 0 and 0f for the widget. A null level therefore
        // still shows the rank above but draws like level 0 here.
        val ratingLevel = record.ratingLevel ?: 0
        val ratingValue = record.ratingValue
        ratingView.applyRating(ratingLevel, ratingValue ?: 0f, record.ratingLabel)

        TextFormatter.setTwoDecimalText(zeroOneGameStatsView, record.zeroOneStats)
        TextFormatter.setTwoDecimalText(cricketStatsView, record.cricketStats)

        val leader = record.isLeader ?: false
        leaderLabel.visibility = if (leader) View.VISIBLE else View.GONE

        //if the current game record is yours, highlight your card name in bold
        val isYou = record.cardId != null && record.cardId.toString() == mLocalCardId
        val rankingNumberColor = ContextCompat.getColor(itemView.context, if (isYou) R.color.colorRating18 else R.color.colorPrimaryText)
        cardNameView.setTextColor(rankingNumberColor)
        val typeface = if (isYou) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        cardNameView.typeface = typeface

        cardNameView.text = record.name

        // check if user card id == current game card id
        if (mLocalCardId != cardId) {
            // Other cards get the rival-data click, a ripple background and the arrow. The user's
            // own row clears the listener and hides the arrow, so a recycled holder keeps neither.
            itemView.setOnClickListener(onClickRivalData(cardId, item.groupId))
            itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.ripple_textview_with_divider)
            iconArrow.visibility = View.VISIBLE
        } else {
            itemView.setOnClickListener(null)
            itemView.background = ContextCompat.getDrawable(itemView.context, R.color.cardBackgroundColor)
            iconArrow.visibility = View.GONE
        }
    }
}
