/*
 * Shows one ranked row, with its rank, card name and score, for either a ScoreItem routed through
 * the GroupDetailItem bind or a Marker passed directly. The user's card ID is read from AppPrefs
 * once, when the holder is created. Each bind then compares it with the row's card to choose a
 * highlighted or plain name style. Both styles are set explicitly on every bind, so a reused view
 * never keeps the previous row's colour, weight or icon.
 */
package com.sysatix.dlapp.views.adapters

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import app.storage.AppPrefs
import app.model2.GameRecord2
import app.model2.Marker

class RankingScoreViewHolder(itemView: View) : GroupDetailViewHolder(itemView) {
    /** ランキング順位を表示する */
    @BindView(R.id.ranking_number)
    lateinit var ratingRankView: TextView

    /** カード名を表示する。リーダーの場合はアイコンを表示 */
    @BindView(R.id.card_name)
    lateinit var cardNameView: TextView

    /** 点数を表示する */
    @BindView(R.id.score)
    lateinit var scoreView: TextView

    /** 区切り線 */
    @BindView(R.id.dividerLine)
    lateinit var dividerLine: View

    /** アプリで保持しているユーザーのカードID */
    private var mLocalCardId: String? = null

    init {
        ButterKnife.bind(this, itemView)
        // Read once here; if it is null, no row is highlighted, because cardId.toString() never
        // equals null.
        mLocalCardId = AppPrefs.getInstance(itemView.context).cardId
    }

    /** 表示の区切り線を非表示にする */
    fun hideDividerLine() {
        dividerLine.visibility = View.GONE
    }

    /**
     * An item that is not a ScoreItem makes this cast throw ClassCastException.
     */
    override fun bind(t: GroupDetailAdapter.GroupDetailItem) = bind(t as ScoreItem)

    private fun bind(item: ScoreItem) {
        val score = item.score
        // A missing record becomes a default GameRecord2, so the card name and card ID can still
        // be read.
        val record = score.record ?: GameRecord2()
        val isLeader = record.isLeader ?: false
        val rating = score.rating ?: 0f
        ratingRankView.text = item.ranking.toString()
        cardNameView.text = record.cardName
        // Arguments are start, top, end, bottom, so the leader icon sits after the name; 0 clears
        // any icon left from an earlier row.
        cardNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (isLeader) R.drawable.ic_leader_vector_16dp else 0,
            0
        )
        // Rating is truncated toward zero, so 87.9 shows as "87", and a null rating shows as "0".
        scoreView.text = rating.toInt().toString()
        val isPlayer = record.cardId != null && record.cardId.toString() == mLocalCardId  // 自分のカードならカード名をハイライト
        val color = ContextCompat.getColor(
            itemView.context,
            if (isPlayer) R.color.colorRating18 else R.color.colorPrimaryText
        )
        cardNameView.setTextColor(color)  // カード名のテキストの色を更新
        val typeface = if (isPlayer) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        cardNameView.typeface = typeface  // カード名のテキストの装飾を更新
    }

    /**
     * Marker rows never show a leader icon, and their score is already text, so it is shown as
     * given, or as "0" when null.
     */
    fun bind(item: Marker) {
        val score = item.score
        val card = item.card
        val record = card ?: GameRecord2()
        val text = score ?: "0"
        ratingRankView.text = item.rank.toString()
        cardNameView.text = record.cardName
        cardNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        scoreView.text = text

        val isPlayer = record.cardId != null && record.cardId.toString() == mLocalCardId  // 自分のカードならカード名をハイライト
        val color = ContextCompat.getColor(
            itemView.context,
            if (isPlayer) R.color.colorRating18 else R.color.colorPrimaryText
        )
        cardNameView.setTextColor(color)  // カード名のテキストの色を更新
        val typeface = if (isPlayer) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        cardNameView.typeface = typeface  // カード名のテキストの装飾を更新
    }
}
