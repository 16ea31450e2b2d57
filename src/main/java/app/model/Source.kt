package app.model

/**
 * ダーツが刺さった的の位置。value is the board number, 25 the single bull and 50 the double bull.
 */
enum class Source(var value: Int) {
    outBorad(0),
    one(1),
    two(2),
    three(3),
    four(4),
    five(5),
    six(6),
    seven(7),
    eight(8),
    nine(9),
    ten(10),
    eleven(11),
    twelve(12),
    thirteen(13),
    fourteen(14),
    fifteen(15),
    sixteen(16),
    seventeen(17),
    eighteen(18),
    nineteen(19),
    twenty(20),
    singleBull(25),
    doubleBull(50),
    unknown(-1);

    companion object {
        /**
         * A null or unknown code gives unknown.
         */
        fun fromCode(code: Int?): Source {
            return values().firstOrNull { it.value == code } ?: unknown
        }
    }
}
