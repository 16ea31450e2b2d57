package ui.layout

/**
 * Bounds of the win rate bar and radar axis, shared by 01 and cricket. A win rate is a
 * percentage, so the radar's scale is 0..100.
 */
object WinRateRange {
    const val WIN_RATE_MIN = 0
    const val WIN_RATE_MAX = 100

    const val winRateMin = WIN_RATE_MIN
    const val winRateMax = WIN_RATE_MAX

    /** Value written at the outer ring of the comparison radar. */
    val winRateLimit: Float = WIN_RATE_MAX.toFloat()
}
