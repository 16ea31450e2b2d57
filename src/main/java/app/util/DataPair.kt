package app.util

/**
 * Two results handed over together.
 */
data class DataPair<A, B>(val first: A, val second: B) {
    companion object {
        @JvmStatic
        fun <A, B> of(first: A, second: B): DataPair<A, B> = DataPair(first, second)
    }
}
