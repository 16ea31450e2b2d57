package ui.layout

/**
 * Bounds of the 01 report's bars and of its radar chart axes. They are the radar's scale, not
 * limits of the data: a value past a bound is drawn at the bound. Rates are percentages, the
 * stats (points per dart) end at 60, the most one dart scores; the out stats (darts needed to
 * finish) and the bust average have no bound in the rules, so a plain one is used.
 *
 * The *Range and normalize* functions map a value onto the radar's 0..100 axis; a null value
 * stays null.
 */
object RateRanges {
    const val STATS_MIN = 0
    const val STATS_MAX = 60
    const val BULL_RATE_MIN = 0
    const val BULL_RATE_MAX = 100
    const val DOUBLE_BULL_RATE_MIN = 0
    const val DOUBLE_BULL_RATE_MAX = 100
    const val ARRANGE_SUCCESS_RATE_MIN = 0
    const val ARRANGE_SUCCESS_RATE_MAX = 100
    const val MASTER_OUT_RATE_MIN = 0
    const val MASTER_OUT_RATE_MAX = 100
    const val OUT_STATS_MIN = 0
    const val OUT_STATS_MAX = 30
    const val BUST_AVERAGE_MIN = 0
    const val BUST_AVERAGE_MAX = 10

    const val statsMin = STATS_MIN
    const val statsMax = STATS_MAX
    const val bullRateMin = BULL_RATE_MIN
    const val bullRateMax = BULL_RATE_MAX
    const val doubleBullRateMin = DOUBLE_BULL_RATE_MIN
    const val doubleBullRateMax = DOUBLE_BULL_RATE_MAX
    const val arrangeSuccessRateMin = ARRANGE_SUCCESS_RATE_MIN
    const val arrangeSuccessRateMax = ARRANGE_SUCCESS_RATE_MAX
    const val masterOutRateMin = MASTER_OUT_RATE_MIN
    const val masterOutRateMax = MASTER_OUT_RATE_MAX

    /** Values written at the outer ring of the comparison radar. */
    val statsLimit: Float = STATS_MAX.toFloat()
    val bullRateLimit: Float = BULL_RATE_MAX.toFloat()
    val arrangeSuccessRateLimit: Float = ARRANGE_SUCCESS_RATE_MAX.toFloat()
    val outStatsLimit: Float = OUT_STATS_MAX.toFloat()
    val bustAverageLimit: Float = BUST_AVERAGE_MAX.toFloat()

    /** Maps value from min..max onto 0..100, clamped. */
    internal fun scale(value: Float?, min: Int, max: Int): Float? {
        if (value == null) return null
        val ratio = (value - min) / (max - min).toFloat()
        return (ratio * 100f).coerceIn(0f, 100f)
    }

    fun normalizeWinRate(value: Float?): Float? = scale(value, WinRateRange.WIN_RATE_MIN, WinRateRange.WIN_RATE_MAX)
    fun normalizeStats(value: Float?): Float? = scale(value, STATS_MIN, STATS_MAX)
    fun normalizeBullRate(value: Float?): Float? = scale(value, BULL_RATE_MIN, BULL_RATE_MAX)
    fun normalizeArrangeSkill(value: Float?): Float? = scale(value, ARRANGE_SUCCESS_RATE_MIN, ARRANGE_SUCCESS_RATE_MAX)
    fun normalizeOutStats(value: Float?): Float? = scale(value, OUT_STATS_MIN, OUT_STATS_MAX)
    fun normalizeBustAverage(value: Float?): Float? = scale(value, BUST_AVERAGE_MIN, BUST_AVERAGE_MAX)

    /** The comparison radar's axes, one per stat it shows. */
    fun winRateRange(value: Float?): Float? = normalizeWinRate(value)
    fun statsRange(value: Float?): Float? = normalizeStats(value)
    fun bullRateRange(value: Float?): Float? = normalizeBullRate(value)
    fun arrangeSkillRange(value: Float?): Float? = normalizeArrangeSkill(value)
    fun outStatsRange(value: Float?): Float? = normalizeOutStats(value)
    fun bustAverageRange(value: Float?): Float? = normalizeBustAverage(value)
}
