/*
 * Binds one anniversary row: a badge image, a label or rating text, an optional nice count and a
 * top border. Each bind first restores the look captured from the freshly bound views in the
 * constructor. That way a reused row, or one tinted by an earlier rating, does not keep old
 * colours, fonts or drawables. bindAnniversary calls bindAnniversaryContent and only then decides
 * the border, because the reset inside it would otherwise hide the border again. Each venue type
 * takes its own branch for text, font, gravity and background.
 */
package com.sysatix.dlapp.views.holders.anniversary

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.AnniversaryType
import app.model2.GameRecord
import app.ui.ImageLoader
import app.ui.RatingColors
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class FirstTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Replaced in init by the border view's own visibility, or by GONE when the border view is
     * null.
     */
    private var defaultBorderVisibility: Int = 8
    private val defaultBackground: Drawable
    private val defaultTextColors: ColorStateList
    private val defaultNiceCountColors: ColorStateList
    private val defaultNiceCountDrawables: Array<Drawable?>

    /**
     * Held as nullable, so every use goes through ?. and is skipped when it is null.
     */
    @BindView(R.id.anniversary_first_time_border_top)
    @JvmField
    var mBorderTop: View? = null
    @BindView(R.id.anniversary_first_time_image_view)
    lateinit var mImageView: ImageView
    @BindView(R.id.anniversary_first_time_text_view)
    lateinit var mTextView: TextView
    @BindView(R.id.celebrationBackground)
    lateinit var mCelebrationBackground: ImageView
    @BindView(R.id.niceCount)
    lateinit var niceCountView: NotoSansTextView

    /**
     * Defaults must be read after ButterKnife.bind, since the lateinit views are unset before it.
     * They are the baseline that resetAppearance restores on every bind.
     */
    init {
        ButterKnife.bind(this, itemView)
        defaultBorderVisibility = mBorderTop?.visibility ?: View.GONE
        defaultBackground = itemView.background
        defaultTextColors = mTextView.textColors
        defaultNiceCountColors = niceCountView.textColors
        defaultNiceCountDrawables = niceCountView.compoundDrawables
    }

    fun bindAnniversary(context: Context?, anniversary: GameRecord, previousAnniversary: Any?) {
        bindAnniversaryContent(context, anniversary)

        // The border shows only when neither this row nor the previous one is an updateRating row
        // and the previous item is a GameRecord. A null previous item, as for a first row, keeps
        // the reset default.
        previousAnniversary?.let {
            if (anniversary.venue != AnniversaryType.updateRating && it is GameRecord && it.venue != AnniversaryType.updateRating) {
                mBorderTop?.visibility = View.VISIBLE
            }
        }
    }

    fun bindAnniversaryContent(context: Context?, anniversary: GameRecord, blackTheme: Boolean = false) {
        resetAppearance()

        val placeType = anniversary.venue
        // The badge is looked up only when both context and venue are non-null. Otherwise the
        // image view is hidden.
        val imageDrawable = context?.let { c ->
            placeType?.let { p ->
                ImageLoader.getBadgeDrawable(c, p, blackTheme)
            }
        }
        if (imageDrawable == null) {
            mImageView.visibility = View.GONE
        } else {
            mImageView.visibility = View.VISIBLE
            mImageView.setImageDrawable(imageDrawable)
        }
        val textFormatter = TextFormatter(context)

        // legs is shown as the nice count. Null or 0 hides it, 42 shows "42", and anything above
        // 99999, such as 123456, shows "99999+".
        val niceCount = anniversary.legs
        val isNice = (niceCount ?: 0) > 0
        if (isNice) {
            niceCountView.visibility = View.VISIBLE
            niceCount?.let {
                val label = if (it > 99999) {
                    "99999+"
                } else {
                    "${niceCount}"
                }
                niceCountView.text = label
            }

        } else {
            niceCountView.visibility = View.GONE
        }

        // sysatixYears rows get bold centred text over the celebration background. Every other
        // type hides that background.
        if (placeType == AnniversaryType.sysatixYears) {
            mTextView.text = textFormatter.celebrationText(anniversary.average)
            mTextView.typeface = TextFormatter.getBoldTypeface()
            mTextView.gravity = Gravity.CENTER
            mCelebrationBackground.visibility = View.VISIBLE
        } else {
            mTextView.gravity = Gravity.START
            mCelebrationBackground.visibility = View.GONE
            // countUpAchieve and updateRating return early, so the generic achievement label below
            // is set only for the other types. For countUpAchieve, a null average sets the text to
            // null.
            when (placeType) {
                AnniversaryType.countUpAchieve -> {
                    val average = anniversary.average
                    textView@ mTextView.text = average?.let {textFormatter.countUpAchieveText(it, blackTheme)
                    } ?: null
                    return
                }
                // With blackTheme only the text is set, and the colours restored by the reset
                // stay. Otherwise, given a context and an average, the row is coloured by rating:
                // the background and text colour come from RatingColors with a bold font, and a
                // visible nice count is recoloured to match.
                AnniversaryType.updateRating -> {
                    val average = anniversary.average
                    if (blackTheme) {
                        mTextView.text =
                            average?.let {textFormatter.updateRatingText(it)}
                                ?: null
                        return
                    }
                    context?.let { c ->
                        average?.let {
                            val rating = average.toFloat()
                            itemView.setBackgroundColor(RatingColors.ratingColor(c, rating))
                            mTextView.setTextColor(RatingColors.ratingTextColor(c, rating))
                            mTextView.typeface = TextFormatter.getBoldTypeface()
                            mTextView.text = textFormatter.updateRatingText(rating)
                            if (isNice) {
                                niceCountView.setTextColor(RatingColors.ratingTextColor(c, rating))
                                // Ratings of 10 or more get the coloured applause icon, and lower
                                // ones, such as 9.5, get the white one.
                                val nice_image = if (rating >= 10) {
                                    ContextCompat.getDrawable(c, R.drawable.ic_applause_small_color_16)
                                } else {
                                    ContextCompat.getDrawable(c, R.drawable.ic_applause_small_white_16)
                                }
                                niceCountView.setCompoundDrawablesWithIntrinsicBounds(nice_image, null, null, null)
                            }
                        }
                    }
                    // Reached only on the non-black path, even when context or average is null.
                    mTextView.gravity = Gravity.CENTER_HORIZONTAL
                    return
                }
                else -> {
                    mTextView.text = textFormatter.getAchievementLabel(placeType)
                }
            }
        }
    }

    /**
     * Undoes what the updateRating branch changes: background, text colours, bold font, and the
     * nice count's colour and drawables. setCompoundDrawables uses the captured drawables with the
     * bounds they already hold.
     */
    private fun resetAppearance() {
        mBorderTop?.visibility = defaultBorderVisibility
        itemView.background = defaultBackground
        mTextView.typeface = TextFormatter.getRegularTypeface()
        mTextView.setTextColor(defaultTextColors)
        niceCountView.setTextColor(defaultNiceCountColors)
        niceCountView.setCompoundDrawables(
            defaultNiceCountDrawables[0], defaultNiceCountDrawables[1],
            defaultNiceCountDrawables[2], defaultNiceCountDrawables[3]
        )
    }

}
