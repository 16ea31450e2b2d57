/*
 * Shows one history row with an icon and a bold message from TextFormatter.anniversaryHeader. A
 * highlighted rating paints the row with a left-to-right gradient and tints the icon and text by
 * rating. Every bind first restores the background, icon filter and text colours captured at
 * construction, so a recycled row that was highlighted does not keep that look.
 */
package com.sysatix.dlapp.views.holders.anniversary

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.RatingColors
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import career.CareerRank
import anniversary.Rating

class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var defaultBackground: Drawable? = null
    private var defaultIconColorFilter: ColorFilter? = null
    private var defaultTextColors: ColorStateList? = null

    @BindView(R.id.history_icon_image_view)
    lateinit var mIconImageView: ImageView
    @BindView(R.id.history_message_text_view)
    lateinit var mMessageTextView: TextView

    init {
        ButterKnife.bind(this, itemView)
        mMessageTextView.typeface = TextFormatter.getBoldTypeface()
        defaultIconColorFilter = mIconImageView.colorFilter
        defaultTextColors = mMessageTextView.textColors
        // defaultBackground stays null when the layout has no background. Binding then clears any
        // earlier gradient to null.
        itemView.background?.let {
            defaultBackground = it
        }
    }

    fun bindRating(context: Context?, rank: CareerRank?, rating: Rating) {
        itemView.background = defaultBackground
        mIconImageView.setColorFilter(defaultIconColorFilter)
        defaultTextColors?.let { mMessageTextView.setTextColor(it) }
        // Highlighting needs a context. With a null context the row keeps the defaults, while the
        // message text is still set below.
        context?.let { ctx ->
            if (rating.isHighlighted) {
                val ratingColorPair = RatingColors.ratingColorPair(ctx, rating.ratingValue)
                // ratingColorPair supplies the colours, and toArray gives the array the gradient
                // runs through from left to right.
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, ratingColorPair.toArray())
                itemView.background = gradientDrawable

                mIconImageView.setColorFilter(RatingColors.ratingTextColor(ctx, rating.ratingValue))
                mMessageTextView.setTextColor(RatingColors.ratingTextColor(ctx, rating.ratingValue))
            }
        }
        val textFormatter = TextFormatter(context)
        mMessageTextView.text = textFormatter.anniversaryHeader(rank)
    }

}
