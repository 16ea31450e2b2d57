/*
 * For value 25 and each value from 20 down to 15, keeps a public map of "first" and "second" flags
 * and a private closed flag. tryCloseSegment drives the other methods: getSegmentResult reads one
 * side, then either setSegmentResult marks a side or closeSegment sets the closed flag. Flags only
 * ever go from false to true, and nothing here resets them.
 */
package app.credentials

class CloseInfo {

    val bullResults = mutableMapOf("first" to false, "second" to false)
    val results20 = mutableMapOf("first" to false, "second" to false)
    val results19 = mutableMapOf("first" to false, "second" to false)
    val results18 = mutableMapOf("first" to false, "second" to false)
    val results17 = mutableMapOf("first" to false, "second" to false)
    val results16 = mutableMapOf("first" to false, "second" to false)
    val results15 = mutableMapOf("first" to false, "second" to false)

    private var bullClosed = false
    private var closed20 = false
    private var closed19 = false
    private var closed18 = false
    private var closed17 = false
    private var closed16 = false
    private var closed15 = false

    fun isSegmentClosed(segment: Int): Boolean = when (segment) {
        25 -> bullClosed
        20 -> closed20
        19 -> closed19
        18 -> closed18
        17 -> closed17
        16 -> closed16
        15 -> closed15
        else -> false
    }

    /**
     * True reads "second" and false reads "first". The !! assumes both keys stay in the public
     * maps. Values other than 25 and 20 to 15 give false.
     */
    fun getSegmentResult(segment: Int, isSecondThrow: Boolean): Boolean {
        val key = if (isSecondThrow) "second" else "first"
        return when (segment) {
            25 -> bullResults[key]!!
            20 -> results20[key]!!
            19 -> results19[key]!!
            18 -> results18[key]!!
            17 -> results17[key]!!
            16 -> results16[key]!!
            15 -> results15[key]!!
            else -> false
        }
    }

    fun closeSegment(segment: Int) {
        when (segment) {
            25 -> bullClosed = true
            20 -> closed20 = true
            19 -> closed19 = true
            18 -> closed18 = true
            17 -> closed17 = true
            16 -> closed16 = true
            15 -> closed15 = true
        }
    }

    /**
     * The flag maps the other way round from getSegmentResult: true writes "first" and false
     * writes "second". For example, with 20, tryCloseSegment(second=false) reads "first" and marks
     * "second". A later call with second=true then finds "second" set and closes 20.
     */
    fun setSegmentResult(segment: Int, isFirstThrow: Boolean) {
        val key = if (isFirstThrow) "first" else "second"
        when (segment) {
            25 -> bullResults[key] = true
            20 -> results20[key] = true
            19 -> results19[key] = true
            18 -> results18[key] = true
            17 -> results17[key] = true
            16 -> results16[key] = true
            15 -> results15[key] = true
        }
    }

    // Closes the segment when the looked-up side is already marked, otherwise marks the other side.
    fun tryCloseSegment(closed: Boolean, first: Boolean, thisSegment: Int, second: Boolean): Boolean {
        // Nothing happens when closed is true or first (the segment is valid) is false. True is
        // returned only on the call that closes the segment.
        if (!closed && first) {
            if (getSegmentResult(thisSegment, second)) {
                closeSegment(thisSegment)
                return true
            } else {
                setSegmentResult(thisSegment, second)
            }
        }
        return false
    }
}
