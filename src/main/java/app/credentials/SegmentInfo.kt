/*
 * Holds one segment entry that changes only through set. segmentName starts as "--" and the
 * numbers start at zero.
 */
package app.credentials

class SegmentInfo {
    var hits: Int = 0
        private set
    private var score: Int = 0
    var multiplier: Int = 0
        private set
    var segmentName: String = "--"
        private set

    fun set(hitCount: Int, segmentName: String, scoreValue: Int, containsRange: Int) {
        hits = hitCount
        this.segmentName = segmentName
        score = scoreValue
        multiplier = containsRange
    }
}
