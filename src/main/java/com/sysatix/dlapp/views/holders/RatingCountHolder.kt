/*
 * ViewHolder for the rating card. bindRating reads ratingCount and rating from a GameRecord2 and
 * clears the indicator row. A count of 0 shows the completed container. A positive count shows the
 * totaling container with ten dots, split into done and remaining games. Text colors and the
 * completed icon change at a rating of 10. The rating is also shown to one decimal scale, and a
 * gradient circle and the video ticket button are set from preferences.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.CircleOutlineProvider
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.model2.GameRecord2
import app.storage.WebLinkLauncher
import app.ui.RatingColors
import app.ui.TextFormatter

/**
 * レーティング表示カードViewHolder
 */
class RatingCountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each view field starts as null and is assigned by ButterKnife.bind in init.
     */
    @BindView(R.id.gameCountIndicatorContainer)
    @JvmField var gameCountIndicatorContainerView: LinearLayout? = null
    @BindView(R.id.totalingContainer)
    @JvmField var totalingContainerView: RelativeLayout? = null
    @BindView(R.id.totalCompletedContainer)
    @JvmField var totalCompletedContainerView: RelativeLayout? = null
    @BindView(R.id.circleImageView)
    @JvmField var circleImageView: ImageView? = null
    @BindView(R.id.theRestGameCount)
    @JvmField var theRestGameCountView: DinTextView? = null

    @BindView(R.id.theRestGameCountLeftLabel)
    @JvmField var theRestGameCountLeftLabelView: NotoSansTextView? = null
    @BindView(R.id.theRestGameCountRightLabel)
    @JvmField var theRestGameCountRightLabelView: NotoSansTextView? = null
    @BindView(R.id.theRestGameCountLabel)
    @JvmField var theRestGameCountLabelView: NotoSansTextView? = null
    @BindView(R.id.celebrateLabel)
    @JvmField var celebrateLabelView: NotoSansTextView? = null
    @BindView(R.id.ratingLabel)
    @JvmField var ratingLabelView: NotoSansTextView? = null
    @BindView(R.id.separate)
    @JvmField var separateView: NotoSansTextView? = null
    @BindView(R.id.ratingReference)
    @JvmField var ratingReferenceView: DinTextView? = null
    @BindView(R.id.ratingUpdateLabel)
    @JvmField var ratingUpdateLabelView: NotoSansTextView? = null
    @BindView(R.id.lineView)
    @JvmField var lineView: View? = null
    @BindView(R.id.completedImageView)
    @JvmField var completedImageView: ImageView? = null

    //Video・Ticket
    @BindView(R.id.video_ticket_view)
    @JvmField var videoTicketView: LinearLayout? = null
    @BindView(R.id.video_ticket_text)
    @JvmField var videoTicketTextView: NotoSansTextView? = null
    /**
     * This is the item view's context. It is used for resources and inflation, and it is cast to
     * Activity when the ticket button is tapped.
     */
    private val context: Context

    init {
        // bind must run before any bind method or click, because it fills the fields and wires the
        // @OnClick handler.
        ButterKnife.bind(this, itemView)
        context = itemView.context
    }

    /**
     * レーティング更新に必要な残りゲーム数を円形インジケーター表示する
     * @param gameRangeCount レーティング更新に必要な残りゲーム数
     */
    private fun addIndicators(gameRangeCount: Int?, rating: Float?) {
        // A null or zero count adds no dots. Zero is the completed state, which
        // updateCountVisibility shows instead.
        if (gameRangeCount == null || gameRangeCount == 0) {
            return
        }

        // The row totals ten dots: for example, a count of 3 gives 7 filled dots and 3 empty ones.
        // A count above 10 makes this negative, so the first loop adds nothing.
        val null_count = 10 - gameRangeCount

        // 完了ゲーム
        val drawableResource = rating?.let { if (it >= 10) R.layout.viewholder_indicator_selected_rating_10_over else R.layout.viewholder_indicator_selected } ?: R.layout.viewholder_indicator_selected
            for (i in 1..null_count) {
                inflateIndicator(gameCountIndicatorContainerView, drawableResource)
            }

        // 未消化ゲーム
        for (i in 1..gameRangeCount) {
            // Each call appends a dot to the container, so the container must be emptied
            // beforehand, as bindRating does.
            inflateIndicator(gameCountIndicatorContainerView, R.layout.viewholder_indicator_normal)
        }
    }

    /** 総合とコンプリーテッドViewのVisibilityの更新と残ゲーム数の円形インジケータ更新 */
    private fun updateCountVisibility(gameRangeCount: Int?, rating: Float?) {
        // A null or negative count matches no branch, so visibility stays as it was.
        gameRangeCount?.let {
            when (it) {
                0  -> {
                    totalCompletedContainerView?.visibility = View.VISIBLE
                    totalingContainerView?.visibility = View.GONE
                }
                in 1..Int.MAX_VALUE -> {
                    totalCompletedContainerView?.visibility = View.GONE
                    totalingContainerView?.visibility = View.VISIBLE
                    addIndicators(gameRangeCount, rating)
                }
            }
        }
    }

    /** 各テキストの色の更新 */
    private fun applyTextColors(rating: Float?) {
        // A null rating leaves the text colors and the completed icon unchanged.
        rating?.let {
            theRestGameCountView?.setTextColor(ratingColor(it))
            theRestGameCountLeftLabelView?.setTextColor(ratingColor(it))
            theRestGameCountRightLabelView?.setTextColor(ratingColor(it))
            theRestGameCountLabelView?.setTextColor(ratingColor(rating))
            celebrateLabelView?.setTextColor(ratingColor(rating))
            ratingLabelView?.setTextColor(ratingColor(rating))
            separateView?.setTextColor(ratingColor(rating))
            ratingReferenceView?.setTextColor(ratingColor(rating))
            ratingUpdateLabelView?.setTextColor(ratingColor(rating))
            lineView?.setBackgroundColor(ratingColor(rating))
            // 完了アイコンの切り替え（10以上は黒）
            val completedImageDrawable = ContextCompat.getDrawable(context, if (rating >= 10) R.drawable.ic_completed_black_48 else R.drawable.ic_completed_white_48)
            completedImageView?.setImageDrawable(completedImageDrawable)
        }

    }

    @OnClick(R.id.video_ticket_view)
    fun onClickMoveVideoTicket() {
        // This cast requires the holder to have been created from an Activity-backed view.
        WebLinkLauncher(context as Activity).openVideo()
    }

    //viewHolderをインフレート
    private fun inflateIndicator(parent: ViewGroup?, layoutResource: Int) {
        // Because parent is passed, the inflated view is attached to it directly.
        View.inflate(context, layoutResource, parent)
    }

    // レーティング色取得
    private fun ratingColor(rating: Float): Int
            = ContextCompat.getColor(context, if (rating >= 10) R.color.colorRating10Over else R.color.colorRating10Under)

    // レーティングの設定
    fun bindRating(gameRecord: GameRecord2?) {

        // A null record leaves the card exactly as it was last bound.
        gameRecord?.let {
            val gameRangeCount = it.ratingCount
            val rating = it.rating

            // The container is emptied first so that rebinding a recycled holder does not stack
            // new dots onto old ones.
            gameCountIndicatorContainerView?.removeAllViews()

            // Only this block depends on ratingCount being non-null; the background and ticket
            // button below are updated either way.
            gameRangeCount?.let {
                updateCountVisibility(gameRangeCount, rating)
                applyTextColors(rating)
                theRestGameCountView?.text = gameRangeCount.toString()
                // A rating of exactly 0 is handed to the formatter as null rather than 0.
                TextFormatter.setDecimalWithScale(ratingReferenceView, if (rating == 0f) null else rating, 1f)
            }

            // グラデーション背景
            val defaultColors = RatingColors.ratingColorPair(context, 0f) // 0の時
            // A null, zero or negative rating uses the color pair computed for 0.
            val colors = if (rating != null && rating > 0) {
                RatingColors.ratingColorPair(context, rating)
            } else defaultColors

            // The pair's colors run from bottom-left to top-right.
            val background = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors.toArray())
            circleImageView?.setImageDrawable(background)

            //Video・Ticketボタンの表示/非表示
            val isDL3 = DLUISharedPreference.isDl3Country.getBoolean()
            // Comparing with == true treats a null preference the same as false.
            if (isDL3 == true) {
                videoTicketView?.visibility = View.VISIBLE
                videoTicketView?.outlineProvider = CircleOutlineProvider()
                // If the stored text is null, the label keeps its previous text.
                val text: String? = DLUISharedPreference.haveVideoTicket.get()
                text?.let {
                    videoTicketTextView?.text = it
                }
            } else {
                videoTicketView?.visibility = View.GONE
            }
        }
    }

}
