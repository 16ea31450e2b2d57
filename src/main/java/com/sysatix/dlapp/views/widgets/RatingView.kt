/*
 * Compound view that shows a rank label and a numeric rating inflated from view_rating_with_rank.
 * Text colors, text size and the animate flag come from XML attributes once, at construction.
 * applyRating colors the rank badge from the rating value through two lookup functions.
 * applyTransferRating uses fixed colors and dims both views to 0.3. Both pick one of two
 * TextFormatter functions according to animate.
 */
package com.sysatix.dlapp.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import app.resources2.StyleableIds
import app.ui.TextFormatter.setHalfScaleText
import app.ui.TextFormatter.setTwoDecimalText

/**
 * RatingText、Background、テキストなどをまとめて適用するクラス
 */
class RatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.rating_rank)
    lateinit var ratingRankView: DinTextView
    @BindView(R.id.result_rating)
    lateinit var ratingView: DinTextView

    /**
     * Read once from attribute index 4, default true. It selects setHalfScaleText over
     * setTwoDecimalText on every rating update.
     */
    private val animate: Boolean

    init {
        inflate(context, R.layout.view_rating_with_rank, this)
        ButterKnife.bind(this)
        if (attrs != null) {
            // Indices follow the order of StyleableIds.RATING_VIEW: 0 rank color, 1 rating color,
            // 2 text size, 4 animate.
            val array = context.obtainStyledAttributes(attrs, StyleableIds.RATING_VIEW)
            val rankColor = array.getInt(
                0,
                ContextCompat.getColor(context, R.color.colorPrimaryText)
            )
            val ratingColor = array.getInt(
                1,
                ContextCompat.getColor(context, R.color.colorRatingTextOnDark)
            )
            animate = array.getBoolean(4, true)
            val textSize = array.getDimension(
                2,
                resources.getDimension(R.dimen.default_group_rating_text_size)
            )
            array.recycle()
            // The size is applied in raw pixels because getDimension has already converted the
            // dimension.
            ratingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            ratingView.setTextColor(ratingColor)
            ratingRankView.setTextColor(rankColor)
        } else
            animate = true
    }

    @ColorRes
    private fun getRatingBackgroundColor(roundRating: Int, fraction: Float): Int {
        return when {
            roundRating <= 0 -> R.color.colorRating0
            fraction < 1f -> R.color.colorRating0 // 0 ~ 1未満
            fraction < 2f -> R.color.colorRating1 // 1 ~ 2未満
            fraction < 3f -> R.color.colorRating2 // 2 ~ 3未満
            fraction < 4f -> R.color.colorRating3 // 3 ~ 4未満
            fraction < 5f -> R.color.colorRating4 // 4 ~ 5未満
            fraction < 6f -> R.color.colorRating5 // 5 ~ 6未満
            fraction < 7f -> R.color.colorRating6 // 6 ~ 7未満
            fraction < 8f -> R.color.colorRating7 // 7 ~ 8未満
            fraction < 9f -> R.color.colorRating8 // 8 ~ 9未満
            fraction < 10f -> R.color.colorRating9 // 9 ~ 10未満
            fraction < 11f -> R.color.colorRating10 // 10 ~ 11未満
            fraction < 12f -> R.color.colorRating11 // 11 ~ 12未満
            fraction < 13f -> R.color.colorRating12 // 12 ~ 13未満
            fraction < 14f -> R.color.colorRating13 // 13 ~ 14未満
            fraction < 15f -> R.color.colorRating14 // 14 ~ 15未満
            fraction < 16f -> R.color.colorRating15 // 15 ~ 16未満
            fraction < 17f -> R.color.colorRating16 // 16 ~ 17未満
            fraction < 18f -> R.color.colorRating17 // 17 ~ 18未満
            else -> R.color.colorRating18 // 18 ~
        }
    }

    /**
     * A rating of exactly zero gives null to the formatter instead of 0. A value such as 0.5 still
     * passes through, because only the pair (0, 0) returns null.
     */
    private fun toRatingValue(round: Int, fraction: Float): Float? {
        if (round == 0 && fraction == 0f) {
            return null
        }
        return fraction
    }

    /**
     * Ratings whose integer part is zero, and ratings of 10 or more, use the OnLight color. For
     * example, 9.99 gets colorRatingTextOnDark while 10.0 gets colorRatingTextOnLight.
     */
    private fun getRatingTextColor(round: Int, fraction: Float): Int {
        if (round == 0) {
            return R.color.colorRatingTextOnLight
        }
        if (fraction == 0f) {
            return R.color.colorRatingTextOnLight
        }
        return if (fraction < 10) {
            R.color.colorRatingTextOnDark
        } else {
            R.color.colorRatingTextOnLight
        }
    }

    /**
     * ランクレーティングのテキストと色を設定する。
     */
    fun setRating(rating: Float, ratingRank: String?) {
        // toInt truncates toward zero, so 12.7 becomes 12. That value feeds only the zero checks
        // and the band below 1.
        val ratingRound = rating.toInt()
        applyRating(ratingRound, rating, ratingRank)
    }

    /**
     * ランクレーティングのテキストと色を設定する。
     * 四捨五入前のratingも渡す必要があるので注意。
     */
    fun applyRating(ratingInt: Int, rating: Float, ratingRank: String?) {
        ratingRankView.text = ratingRank
        // Callers must pass the unrounded rating, since the background band comes from it rather
        // than from ratingInt.
        ratingRankView.backgroundTintList =
            ContextCompat.getColorStateList(context, getRatingBackgroundColor(ratingInt, rating))
        ratingRankView.setTextColor(ContextCompat.getColor(context, getRatingTextColor(ratingInt, rating)))
        // Restores full opacity, since applyTransferRating dims both views to 0.3.
        ratingRankView.alpha = 1.0f
        ratingView.alpha = 1.0f
        // The same null-for-zero value reaches either formatter.
        val ratingText = toRatingValue(ratingInt, rating)
        if (animate)
            setHalfScaleText(ratingView, ratingText)
        else
            setTwoDecimalText(ratingView, ratingText)
    }


    /**
     * ログイン中のユーザが応援しているユーザを見ているとき用に表示を変更する
     */
    fun applyTransferRating(ratingInt: Int, rating: Float, ratingRank: String?) {
        ratingRankView.text = ratingRank
        // The colors here do not depend on the rating. ratingInt is used only for the zero check
        // in toRatingValue.
        ratingRankView.backgroundTintList = ContextCompat.getColorStateList(context, R.color.transferRatingColor)
        ratingRankView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        ratingRankView.alpha = 0.3f

        ratingView.alpha = 0.3f
        val ratingText = toRatingValue(ratingInt, rating)
        if (animate)
            setHalfScaleText(ratingView, ratingText)
        else
            setTwoDecimalText(ratingView, ratingText)
    }

    /**
     * Neither apply method changes ratingView's text color, so a color set here persists across
     * later rating updates.
     */
    fun setRatingColor(color: Int) {
        ratingView.setTextColor(color)
    }

}
