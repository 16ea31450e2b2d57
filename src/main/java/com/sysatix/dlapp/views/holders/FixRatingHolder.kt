/*
 * Binds a rating row for a game record, either from the card's own rating or from a separate
 * Metrics object. Each method hides the whole row unless the card has isHandredEnabled set to
 * true, and a null flag counts as disabled.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model2.GameRecord2
import app.model2.Metrics
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.widgets.RatingView

class FixRatingHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    @BindView(R.id.fixRating)
    var fixRating: RatingView? = null

    init {
        ButterKnife.bind(this, view)
    }

    fun bindCardRating(card: GameRecord2?) {
        if (card == null || card.isHandredEnabled != true) {
            itemView.visibility = View.GONE
        } else {
            itemView.visibility = View.VISIBLE
            val rating = card.rating
            // With a null rating the row is shown but setRating is not called.
            // The rating view is hidden then, so no earlier card's rating stays visible.
            fixRating?.visibility = if (rating != null) View.VISIBLE else View.INVISIBLE
            if (rating != null) {
                fixRating?.setRating(rating, card.ratingText)
            }
        }
    }

    fun bindHandredRating(card: GameRecord2, handredData: Metrics) {
        // The row is also hidden when low or count is null or when count is zero or less; a count
        // of 3 with low set shows low with the label.
        if (card.isHandredEnabled != true || handredData.low == null || handredData.count == null || handredData.count!! <= 0) {
            itemView.visibility = View.GONE
        } else {
            itemView.visibility = View.VISIBLE
            fixRating?.visibility = View.VISIBLE
            // low is non-null here because a null low sends the condition above to the hidden
            // branch.
            fixRating?.setRating(handredData.low!!, handredData.label)
        }
    }
}
