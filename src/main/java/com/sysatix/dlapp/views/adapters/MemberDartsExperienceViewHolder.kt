/*
 * Fills one group-member row for the darts-experience ordering: rank number, card name, leader
 * label, rating widget and a career-rank text built from the item's sort value. The constructor
 * binds the views with ButterKnife and caches the local card id from AppPrefs. bind() then reads
 * the record from the MemberExperienceItem and compares its card id with that cached id, which
 * recolors and bolds the user's own name and decides whether tapping the row opens rival data.
 * Each view state is set on every bind, so a recycled holder carries nothing over from its
 * previous row.
 */
package com.sysatix.dlapp.views.adapters

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import career.CareerRank
import app.model2.GameRecord2
import app.storage.AppPrefs
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.RatingView

class MemberDartsExperienceViewHolder : GroupMemberDataViewHolder {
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

    @BindView(R.id.darts_experience)
    lateinit var dartsExperienceView: TextView

    var mLocalCardId: String? = null

    constructor(itemView: View, fragment: Fragment) : super(itemView, fragment) {
        ButterKnife.bind(this, itemView)
        // The id is read once per holder, so a holder reused across many binds compares every
        // record against the value stored when it was created.
        mLocalCardId = AppPrefs.getInstance(itemView.context).cardId
    }

    override fun bind(item: GroupMemberDataItem) {
        val experienceItem = item as MemberExperienceItem
        rankingNumberView.text = experienceItem.rank.toString()
        val record = experienceItem.card ?: GameRecord2()

        val cardId = record.cardId.toString()

        cardNameView.text = record.name

        val leader = record.isLeader ?: false
        leaderLabel.visibility = if (leader) View.VISIBLE else View.GONE

        // A non-null sort value is cut to an Int before CareerRank formats it, so 12.7 becomes 12.
        // A null value sets an empty text, so the previous row's text is not left behind.
        dartsExperienceView.text =
            if (item.value() != null)
                CareerRank(item.value()?.toInt() ?: 0).format(itemView.context)
            else ""

        val ratingLevel = record.ratingLevel ?: 0
        val ratingValue = record.ratingValue
        ratingView.applyRating(ratingLevel, ratingValue ?: 0f, record.ratingLabel)
        ratingView.setRatingColor(ContextCompat.getColor(itemView.context, R.color.colorScoreSecondary))

        //if the current game record is yours, highlight your card name in bold
        val isYou = record.cardId != null && record.cardId.toString() == mLocalCardId
        val rankingNumberColor = ContextCompat.getColor(itemView.context, if (isYou) R.color.colorRating18 else R.color.colorPrimaryText)
        cardNameView.setTextColor(rankingNumberColor)
        val typeface = if (isYou) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        cardNameView.typeface = typeface

        // set event handlers
        if (mLocalCardId != cardId) {
            // Other players' rows get the rival-data click with this card and group, a ripple
            // background and the arrow. The user's own row clears the listener and hides the
            // arrow. A null record cardId becomes the text "null" here, so it compares as a
            // different card.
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
