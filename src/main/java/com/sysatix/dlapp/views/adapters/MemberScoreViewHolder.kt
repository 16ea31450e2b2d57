/*
 * Fills one member score row from a MemberScoreItem: rank, card name styled for the user's own
 * card, leader label, a score formatted per stats mode, rating, and click behaviour. The local
 * card id is read from preferences once, at construction, and compared on each bind. ButterKnife
 * binds the views in init, before any bind call can use them.
 */
package com.sysatix.dlapp.views.adapters

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.model2.GameRecord2
import app.sort.StatsMode
import app.storage.AppPrefs
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.RatingView

class MemberScoreViewHolder(itemView: View, fragment: Fragment) :
    GroupMemberDataViewHolder(itemView, fragment) {
    var mLocalCardId: String? = null

    @BindView(R.id.ranking_number)
    lateinit var rankingNumberView: TextView

    @BindView(R.id.card_name)
    lateinit var cardNameView: TextView

    @BindView(R.id.score)
    lateinit var scoreView: TextView

    @BindView(R.id.rating)
    lateinit var ratingView: RatingView

    @BindView(R.id.iconArrow)
    lateinit var iconArrow: ImageView

    @BindView(R.id.leaderLabel)
    lateinit var leaderLabel: NotoSansTextView

    init {
        ButterKnife.bind(this, itemView)
        // This is read only once per holder, so a later change of the stored card id is not seen
        // by holders that already exist.
        mLocalCardId = AppPrefs.getInstance(itemView.context).cardId
    }

    override fun bind(item: GroupMemberDataItem) {
        item as MemberScoreItem
        val point: Float? = item.value()
        // A null value means the stats mode gives no figure for this card, so the rank shows the
        // empty placeholder instead of a number.
        if (point == null) {
            rankingNumberView.setText(R.string.value_empty_not_decimal)
        } else {
            rankingNumberView.text = item.rank.toString()
        }
        // A null card is replaced by an empty GameRecord2, so the fields below can be read without
        // null checks.
        val card: GameRecord2 = item.card ?: GameRecord2()

        // カード名
        val cardId: String = card.cardId.toString()
        // Only a non-null cardId equal to the stored local id counts as the user's own card; that
        // card gets the highlight colour and bold text.
        val isMyCard: Boolean = card.cardId?.let { cardId == mLocalCardId } ?: false
        val color = ContextCompat.getColor(itemView.context, when (isMyCard) {
            true -> R.color.colorRating18
            else -> R.color.colorPrimaryText
        })
        cardNameView.setTextColor(color)

        val typeface = when (isMyCard) {
            true -> Typeface.DEFAULT_BOLD
            else -> Typeface.DEFAULT
        }
        cardNameView.setTypeface(typeface)
        cardNameView.text = card.name

        // リーダー
        val isLeader: Boolean = card.isLeader ?: false
        leaderLabel.visibility = when (isLeader) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // ポイント
        when (item.sortType) {
            StatsMode.winRateZeroOne, StatsMode.winRateCricket -> {
                // 勝率の場合%記号をつける
                val unit = itemView.context.getString(R.string.percent)
                // Win-rate modes append the percent unit to the value.
                TextFormatter.setPlaceholderWithUnit(scoreView, point, unit)
            }
            StatsMode.countUpBest -> {
                // カウントアップベストの場合小数表示しない
                if (point == null){
                    scoreView.setText(R.string.value_empty_not_decimal)
                } else {
                    // Decimals are truncated toward zero, so 512.7 shows as 512.
                    scoreView.text = point.toInt().toString()
                }
            }
            // Cricket stats show two decimals; every other mode uses the half-scale format.
            StatsMode.statsCricket -> TextFormatter.setTwoDecimalText(scoreView, point)
            else -> TextFormatter.setHalfScaleText(scoreView, point)
        }

        // レーティング
        val rating: Int = card.ratingLevel ?: 0
        // Missing rating fields default to level 0 and score 0 before they go to the rating view.
        val ratingScore: Float = card.ratingScore ?: 0.0f
        val ratingKey: String? = card.ratingKey

        ratingView.applyRating(rating, ratingScore, ratingKey)
        ratingView.setRatingColor(
            ContextCompat.getColor(itemView.context, R.color.colorScoreSecondary))

        // 自分以外のカードの場合はクリックでライバルデータに遷移
        if (mLocalCardId != cardId) {
            // Rows for other cards open rival data for this card in the item's group, with a
            // ripple background and a visible arrow.
            itemView.setOnClickListener(onClickRivalData(cardId, item.groupId))
            itemView.background = ContextCompat.getDrawable(
                itemView.context,
                R.drawable.ripple_textview_with_divider
            )
            iconArrow.visibility = View.VISIBLE
        } else {
            // The listener and background are reset here because holders are recycled and may
            // still carry a previous row's click handler and ripple.
            itemView.setOnClickListener(null)
            itemView.background = ContextCompat.getDrawable(
                itemView.context,
                R.color.cardBackgroundColor
            )
            iconArrow.visibility = View.GONE
        }
    }
}
