/*
 * Maps game categories to integer codes, with a reverse lookup by code.
 */
package app.model

enum class GameCategory(var value: Int) {
    zeroOne(1),
    cricket(2),
    practice(3),
    party(4),
    medley(7),
    others(0)


    ;

    companion object {
        fun fromValue(value: Int): GameCategory {
            // Unknown codes throw NoSuchElementException.
            return values().first { it.value == value }
        }
    }
}
