/*
 * Counts hits and round outcomes from throw-name strings and round results. countSegment and
 * countSegmentOnce sort a name by its last two characters and its first letter. countRound adds to
 * three slot counters from one round. Most value fields are plain public properties that this
 * class never reads.
 */
package app.credentials

import app.model2.RoundResult

class RoundStats {
    var legCount: Int = 0
        private set
    var turnCount: Int = 0
        private set
    var visitCount: Int = 0
        private set
    var doubleCount: Int = 0
        private set
    var doubleTurnCount: Int = 0
        private set
    var doubleVisitCount: Int = 0
        private set

    var lastValue: Int = 0
    var fourthValue: Int = 0
    var sixthValue: Int = 0
    var seventhValue: Int = 0
    var targetValue: Int = 0
    var fifthValue: Int = 0
    var eighthValue: Int = 0
    var ninthValue: Int = 0
    var twentiethValue: Int = 0
    var nineteenthValue: Int = 0
    var eighteenthValue: Int = 0
    var seventeenthValue: Int = 0
    var sixteenthValue: Int = 0
    var fifteenthValue: Int = 0

    var tripleCount: Int = 0
        private set
    var doubleHitCount: Int = 0
        private set
    var totalHits: Int = 0
        private set
    private var bullHits: Int = 0
    var hits20: Int = 0
        private set
    var hits19: Int = 0
        private set
    var hits18: Int = 0
        private set
    var hits17: Int = 0
        private set
    var hits16: Int = 0
        private set
    var hits15: Int = 0
        private set

    var averageScore: Float = 0f
    var pointsOne: Int = 0
    var pointsTwo: Int = 0

    private val rounds: MutableList<Any> = ArrayList()
    var ratio: Float = 0f

    var scoreCount: Int = 0
        private set

    /**
     * Null or the literal "NONE" means no throw. Any other string counts, even an empty one.
     */
    fun isValidSegment(segment: String?): Boolean =
        segment != null && segment != "NONE"

    /**
     * For example, "T20" ends in "20", so hits20 and totalHits rise, and with isMultiplier set the
     * "T" adds to tripleCount. Only "S-BULL" and "D-BULL" count the bull. A null or unmatched name
     * returns before the prefix check, which keeps item!! from seeing null.
     */
    fun countSegment(item: String?, isMultiplier: Boolean) {
        val segment = item?.takeLast(2)
        when {
            "S-BULL" == item || "D-BULL" == item -> { bullHits++; totalHits++ }
            "20" == segment -> { hits20++; totalHits++ }
            "19" == segment -> { hits19++; totalHits++ }
            "18" == segment -> { hits18++; totalHits++ }
            "17" == segment -> { hits17++; totalHits++ }
            "16" == segment -> { hits16++; totalHits++ }
            "15" == segment -> { hits15++; totalHits++ }
            else -> return
        }
        if (isMultiplier) {
            val prefix = item!!.take(1)
            when {
                "T" == prefix -> tripleCount++
                "D" == prefix -> doubleHitCount++
            }
        }
    }

    /**
     * Unlike countSegment, this never counts the bull, and it checks the prefix even when no value
     * matched. So "D-BULL" adds only to doubleHitCount.
     */
    fun countSegmentOnce(item: String?) {
        val segment = item?.takeLast(2)
        when (segment) {
            "20" -> { hits20++; totalHits++ }
            "19" -> { hits19++; totalHits++ }
            "18" -> { hits18++; totalHits++ }
            "17" -> { hits17++; totalHits++ }
            "16" -> { hits16++; totalHits++ }
            "15" -> { hits15++; totalHits++ }
        }
        when (item?.take(1)) {
            "T" -> tripleCount++
            "D" -> doubleHitCount++
        }
    }

    fun countRound(
        seg1: String?,
        seg2: String?,
        seg3: String?,
        isTriple: Boolean,
        roundLog: RoundResult,
        type: Int?
    ) {
        val roundModel = roundLog
        // scoreInRange needs a start score above 0 and at most 180. A null start score never
        // counts.
        val score = roundModel.getRoundStartScore()?.toFloat()
        val scoreInRange = score != null && 0.0f < score && 180.0f >= score

        if (isValidSegment(seg1)) {
            legCount++
            if (isTriple) doubleCount++
            if (scoreInRange) scoreCount++
        }

        // Integer division groups the type: 1005 gives group 1 and 2003 gives group 2. Group 1
        // skips the slot when the round ends at 0 and both later throw names start with "--".
        // Group 2 skips it when option flags equal 7 and the names pass the same test. A null type
        // skips the slot.
        if (isValidSegment(seg2) && type != null) {
            val group = type / 1000
            if ((group == 1 && roundModel.getRoundEndScore() == 0.0f && roundModel.getSecondThrowName()?.startsWith("--") == true && roundModel.getThirdThrowName()?.startsWith("--") == true) ||
                (group == 2 && roundModel.getOptionFlags()?.let { it == 7 } == true && roundModel.getSecondThrowName()?.startsWith("--") == true && roundModel.getThirdThrowName()?.startsWith("--") == true)) {
                // skip
            } else {
                turnCount++
                if (isTriple) doubleTurnCount++
                if (scoreInRange) scoreCount++
            }
        }

        // Same groups as above, but only the third throw name is tested. Each counted slot can add
        // to scoreCount, so one round adds at most 3.
        if (isValidSegment(seg3) && type != null) {
            val group = type / 1000
            if (group == 1 && roundModel.getRoundEndScore() == 0.0f && roundModel.getThirdThrowName()?.startsWith("--") == true) {
                // skip
            } else if (group == 2 && roundModel.getOptionFlags()?.let { it == 7 } == true && roundModel.getThirdThrowName()?.startsWith("--") == true) {
                // skip
            } else {
                visitCount++
                if (isTriple) doubleVisitCount++
                if (scoreInRange) scoreCount++
            }
        }
    }
}
