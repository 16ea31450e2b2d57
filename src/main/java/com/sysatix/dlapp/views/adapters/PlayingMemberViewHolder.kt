/*
 * Binds one group member row. It fills in the card name, leader badge, session text, 01 and
 * Cricket statistics and last-play status from a PlayingMemberItem. The row is highlighted when
 * its card id matches the card id saved in AppPrefs. That local id is read once when the holder is
 * built, while the free-member flag is read again on every bind and hides all four statistic
 * views. A missing card or session is replaced by a default object, so binding goes ahead with
 * empty values.
 */
package com.sysatix.dlapp.views.adapters

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R

import app.model.PlayState
import app.model2.GameRecord2
import app.model2.Session
import app.storage.AppPrefs
import app.ui.TextFormatter

class PlayingMemberViewHolder(itemView: View) : GroupDetailViewHolder(itemView) {

    @BindView(R.id.card_name)
    lateinit var cardNameView: TextView

    @BindView(R.id.badge_leader)
    lateinit var badgeLeaderView: ImageView

    @BindView(R.id.shop_name)
    lateinit var shopNameView: TextView

    @BindView(R.id.result_01_game)
    lateinit var result01GameView: TextView

    @BindView(R.id.diff_01_game)
    lateinit var range01GameView: TextView

    @BindView(R.id.result_cricket)
    lateinit var resultCricketView: TextView

    @BindView(R.id.diff_cricket)
    lateinit var rangeCricketView: TextView

    @BindView(R.id.played_time)
    lateinit var playedTimeView: TextView

    /**
     * The local user's card id, cached when the holder is created; a holder that already exists
     * does not see later changes to AppPrefs.
     */
    var mLocalCardId: String? = null

    init {
        // Binding has to run before any lateinit view field is touched, because reading one before
        // it is set throws.
        ButterKnife.bind(this, itemView)
        mLocalCardId = AppPrefs.getInstance(itemView.context).cardId
    }

    override fun bind(t: GroupDetailAdapter.GroupDetailItem) {
        // The cast throws if the adapter hands this holder any other item type, so view type and
        // item type must stay paired.
        val playingMemberItem = t as PlayingMemberItem

        val member = playingMemberItem.member
        val record = member.card ?: GameRecord2()
        // A null card id becomes 0L, so the row then matches only a stored id of exactly "0".
        val cardId = record.cardId ?: 0L
        val session = member.lastPlay ?: Session()
        // A null leader flag counts as not leader.
        val isLeader = record.isLeader ?: false

        // カード名を表示する
        cardNameView.text = record.cardName

        badgeLeaderView.visibility = if (isLeader) {
            View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the name lines up the same on
            // leader and non-leader rows.
            View.INVISIBLE
        }

        // ショップ名表示
        shopNameView.text = session.startedAt

        // 平均値表示
        TextFormatter.setTwoDecimalText(result01GameView, record.result01Game)

        // 総合値表示
        TextFormatter.setRatingText(range01GameView, record.range01Game)

        // Cricket 平均
        TextFormatter.setTwoDecimalText(resultCricketView, record.resultCricket)

        // Cricket総合
        TextFormatter.setRatingText(rangeCricketView, record.rangeCricket)

        // 自分のCardNoと一緒なら太字
        val isMineCard = cardId.toString() == mLocalCardId
        // The Long id is compared through toString: 12345L becomes "12345" and matches only that
        // exact string, so a null or differently formatted stored id never matches.
        val typeface: Typeface
        val color: Int
        // Both branches set a typeface and a colour because holders are recycled; without the else
        // branch, bold text would stay on another member's row.
        if (isMineCard) {
            typeface = Typeface.DEFAULT_BOLD
            color = ContextCompat.getColor(itemView.context, R.color.colorRating18)
        } else {
            typeface = Typeface.DEFAULT
            color = ContextCompat.getColor(itemView.context, R.color.colorPrimaryText)
        }
        cardNameView.setTextColor(color)
        cardNameView.typeface = typeface

        // Each handled state sets both the text and the end drawable, so a recycled row keeps
        // neither of them from its previous member.
        when (session.state) {
            PlayState.playing -> {
                // The text is cleared so that only the playing badge shows.
                playedTimeView.text = null

                // プレイ中の表示
                playedTimeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_group_playing_badge_blue_24, 0)
            }

            PlayState.played -> {
                // x時間前表示
                playedTimeView.text = itemView.context.getString(R.string.Hours_ago, session.hoursAgo.toString())

                playedTimeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            PlayState.none -> {
                playedTimeView.text = null
                playedTimeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            else -> {}
        }

        // フリーメンバーの時
        if (AppPrefs.getInstance(itemView.context).isFreeMember) {
            // フリーメンバーの時は、項目を非表示にする
            result01GameView.visibility = View.GONE
            resultCricketView.visibility = View.GONE
            range01GameView.visibility = View.GONE
            rangeCricketView.visibility = View.GONE
        } else {
            // Views are made visible again because a recycled holder may have been hidden on an
            // earlier bind.
            result01GameView.visibility = View.VISIBLE
            resultCricketView.visibility = View.VISIBLE
            range01GameView.visibility = View.VISIBLE
            rangeCricketView.visibility = View.VISIBLE
        }

    }
}
