package ui.layout

/**
 * Bounds of the cricket report's bars and of its radar chart axes. They are the radar's scale,
 * not limits of the data. The stats (marks per round) end at 9, the most three darts can mark;
 * the rates are percentages.
 *
 * The *Range and normalize* functions map a value onto the radar's 0..100 axis; a null value
 * stays null.
 */
object CricketRangeLimits {
    const val STATS_MIN = 0
    const val STATS_MAX = 9
    const val HIT_RATE_MIN = 0
    const val HIT_RATE_MAX = 100
    const val TRIPLE_RATE_MIN = 0
    const val TRIPLE_RATE_MAX = 100
    const val BULL_RATE_MIN = 0
    const val BULL_RATE_MAX = 100
    const val DOUBLE_RATE_MIN = 0
    const val DOUBLE_RATE_MAX = 100
    const val OPEN_RATE_MIN = 0
    const val OPEN_RATE_MAX = 100
    const val CLOSE_RATE_MIN = 0
    const val CLOSE_RATE_MAX = 100

    /** Text of the stats axis' outer ring on the report radar. */
    const val STATS_TEXT = STATS_MAX

    /** Values written at the outer ring of the comparison radar. */
    val statsLimit: Float = STATS_MAX.toFloat()
    val numberHitRateLimit: Float = HIT_RATE_MAX.toFloat()
    val tripleRateLimit: Float = TRIPLE_RATE_MAX.toFloat()
    val openRateLimit: Float = OPEN_RATE_MAX.toFloat()
    val closeRateLimit: Float = CLOSE_RATE_MAX.toFloat()

    fun normalizeWinRate(value: Float?): Float? = RateRanges.scale(value, WinRateRange.WIN_RATE_MIN, WinRateRange.WIN_RATE_MAX)
    fun normalizeStats(value: Float?): Float? = RateRanges.scale(value, STATS_MIN, STATS_MAX)
    fun normalizeHitRate(value: Float?): Float? = RateRanges.scale(value, HIT_RATE_MIN, HIT_RATE_MAX)
    fun normalizeTripleRate(value: Float?): Float? = RateRanges.scale(value, TRIPLE_RATE_MIN, TRIPLE_RATE_MAX)
    fun normalizeCloseRate(value: Float?): Float? = RateRanges.scale(value, CLOSE_RATE_MIN, CLOSE_RATE_MAX)
    fun normalizeOpenRate(value: Float?): Float? = RateRanges.scale(value, OPEN_RATE_MIN, OPEN_RATE_MAX)

    /** The comparison radar names each axis after the report field it reads. */
    fun winRateRange(value: Float?): Float? = normalizeWinRate(value)
    fun statsRange(value: Float?): Float? = normalizeStats(value)
    fun numberHitRateRange(value: Float?): Float? = normalizeHitRate(value)
    fun tripleRateRange(value: Float?): Float? = normalizeTripleRate(value)
    fun closeRateRange(value: Float?): Float? = normalizeCloseRate(value)
    fun openRateRange(value: Float?): Float? = normalizeOpenRate(value)
}
