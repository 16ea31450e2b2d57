/*
 * Holds the running state of one game: time and score fields, seven segment values, private
 * per-value counters, a history list and seven flag maps. parseSegments fills the segment fields
 * and counters from a digit string and passes the same values to a CricketScore. addToCount
 * adjusts the counters afterwards. copyCloseInfo snapshots the flags of a CloseInfo.
 */
package app.credentials

import app.model.AwardType2

class GameState {
    var detail: AwardType2? = null
    var elapsedTime: Long? = 0L
    var bestScore: Int? = 0
    var lastScore: Int? = 0

    var shotCount: Int = 0

    var roundCount: Int = 0
    var seventhSegment: Int = 0
        private set
    var firstSegment: Int = 0
        private set
    var secondSegment: Int = 0
        private set
    var thirdSegment: Int = 0
        private set
    var fourthSegment: Int = 0
        private set
    var fifthSegment: Int = 0
        private set
    var sixthSegment: Int = 0
        private set

    /**
     * bullCount counts the bull. count20 to count15 count 20 down to 15, as addToCount and
     * parseSegments use them.
     */
    private var bullCount: Int = 0
    private var count20: Int = 0
    private var count19: Int = 0
    private var count18: Int = 0
    private var count17: Int = 0
    private var count16: Int = 0
    private var count15: Int = 0

    val history: MutableList<SegmentInfo> = ArrayList()

    /**
     * Filled only by copyCloseInfo. closeFirst takes the flags for value 25, and closeSecond to
     * closeSeventh take the flags for 20 down to 15.
     */
    val closeFirst: MutableMap<String, Boolean> = LinkedHashMap()
    val closeSecond: MutableMap<String, Boolean> = LinkedHashMap()
    val closeThird: MutableMap<String, Boolean> = LinkedHashMap()
    val closeFourth: MutableMap<String, Boolean> = LinkedHashMap()
    val closeFifth: MutableMap<String, Boolean> = LinkedHashMap()
    val closeSixth: MutableMap<String, Boolean> = LinkedHashMap()
    val closeSeventh: MutableMap<String, Boolean> = LinkedHashMap()

    /**
     * Ignores values other than 25 and 20 to 15. A negative amount lowers a counter, and nothing
     * bounds the result.
     */
    fun addToCount(value: Int, amount: Int) {
        when (value) {
            25 -> bullCount += amount
            20 -> count20 += amount
            19 -> count19 += amount
            18 -> count18 += amount
            17 -> count17 += amount
            16 -> count16 += amount
            15 -> count15 += amount
        }
    }

    /**
     * Copies the Boolean values, so later changes to closeInfo do not show here until the next
     * call. A key missing from the source leaves the target entry as it was.
     */
    fun copyCloseInfo(closeInfo: CloseInfo) {
        closeInfo.bullResults["first"]?.let { closeFirst["first"] = it }
        closeInfo.bullResults["second"]?.let { closeFirst["second"] = it }
        closeInfo.results20["first"]?.let { closeSecond["first"] = it }
        closeInfo.results20["second"]?.let { closeSecond["second"] = it }
        closeInfo.results19["first"]?.let { closeThird["first"] = it }
        closeInfo.results19["second"]?.let { closeThird["second"] = it }
        closeInfo.results18["first"]?.let { closeFourth["first"] = it }
        closeInfo.results18["second"]?.let { closeFourth["second"] = it }
        closeInfo.results17["first"]?.let { closeFifth["first"] = it }
        closeInfo.results17["second"]?.let { closeFifth["second"] = it }
        closeInfo.results16["first"]?.let { closeSixth["first"] = it }
        closeInfo.results16["second"]?.let { closeSixth["second"] = it }
        closeInfo.results15["first"]?.let { closeSeventh["first"] = it }
        closeInfo.results15["second"]?.let { closeSeventh["second"] = it }
    }

    // Each digit of the string is the mark count of one segment.
    fun parseSegments(handyMarkInfoStr: String, cricket: CricketScore) {
        try {
            // A string that parses to zero, such as "0000000", returns with nothing changed. A
            // non-numeric string, or one too long for Int, throws here and is swallowed, so
            // nothing changes either.
            if (handyMarkInfoStr.toInt() == 0) return
            var i = 0
            // Digits map in order to 20, 19, 18, 17, 16, 15 and then the bull. For example,
            // "3210001" sets 20 to 3, 19 to 2, 18 to 1 and the bull to 1. Digits after the seventh
            // are ignored.
            for (part in handyMarkInfoStr.chunked(1)) {
                val value = part.toInt()
                when (i) {
                    0 -> { firstSegment = value; count20 = value; cricket.setTwentyHits(value) }
                    1 -> { secondSegment = value; count19 = value; cricket.setNineteenHits(value) }
                    2 -> { thirdSegment = value; count18 = value; cricket.setEighteenHits(value) }
                    3 -> { fourthSegment = value; count17 = value; cricket.setSeventeenHits(value) }
                    4 -> { fifthSegment = value; count16 = value; cricket.setSixteenHits(value) }
                    5 -> { sixthSegment = value; count15 = value; cricket.setFifteenHits(value) }
                    6 -> { seventhSegment = value; bullCount = value; cricket.setBullHits(value) }
                }
                i++
            }
        } catch (e: NumberFormatException) { }
    }
}
