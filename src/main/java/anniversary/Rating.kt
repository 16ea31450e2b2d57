package anniversary

import app.model2.GameRecord2

/**
 * The card's rating as the anniversary list's history row shows it: the row is drawn in the
 * rating's colours when the card is highlighted. Without a card nothing is highlighted.
 */
class Rating(card: GameRecord2?) {

    constructor() : this(null)

    val isHighlighted: Boolean = card?.highlighted == true

    val ratingValue: Float? = card?.ratingValue
}
