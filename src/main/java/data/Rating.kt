package data

/**
 * 日別データのレーティング: the day's rating, its flight label and change, and the average rating
 * of the day's games, each for normal and 100 stats.
 */
class Rating(
    private val normalRating: Float?,
    private val normalText: String?,
    private val normalDiff: Float?,
    private val gameRating: Float?,
    private val gameText: String?,
    private val handredRating: Float?,
    private val handredText: String?,
    private val handredDiff: Float?,
    private val handredGameRating: Float?,
    private val handredGameText: String?
) {
    val value: Float? get() = normalRating
    val subValue: Float? get() = handredRating

    fun normalRating(): Float? = normalRating
    fun normalText(): String? = normalText
    fun normalDiff(): Float? = normalDiff
    fun gameRating(): Float? = gameRating
    fun gameText(): String? = gameText
    fun handredRating(): Float? = handredRating
    fun handredText(): String? = handredText
    fun handredDiff(): Float? = handredDiff
    fun handredGameRating(): Float? = handredGameRating
    fun handredGameText(): String? = handredGameText
}
