package app.math

/**
 * Rounding helpers.
 */
object RoundingUtils {
    /**
     * To the nearest whole number, halves rounding up: 2.5 gives 3.
     */
    fun round(value: Float): Int = Math.round(value)
}
