/*
 * Lists game types keyed by an integer code whose thousands part gives the category, and derives
 * each type's start score, a stats figure and a display name from it. Codes convert back through
 * fromValue, which returns null for an unknown code.
 */
package app.model

enum class GameType(var value: Int) {
    threeLegMedley(7001),

    fiveLegMedley(7002),

    sevenLegMedley(7003),

    zeroOne301(1001),

    zeroOne501(1002),

    zeroOne701(1003),

    zeroOne901(1004),

    zeroOne1101(1005),

    zeroOne1501(1006),

    standardCricket(2001),

    countUp(3001),

    cricketCountUp(3002),

    eaglesEye(3006),

    shootOut(3012),

    centerCountUp(3033),

    skillCheck(3035),

    luckyBalloon(4024),

    dartsOfTheDead(4033),

    legendOfDarts(4042);

    fun gameKind():Int {
        // Integer division keeps the thousands part, e.g. 3033 / 1000 = 3. The results 1, 2, 3, 4
        // and 7 match GameCategory values.
        return this.value / 1000;
    }

    fun gameStartScore(): Int {
        // Only the zero-one games have a start score; every other type gets 0.
        return when(this) {
            zeroOne301  -> 301
            zeroOne501  -> 501
            zeroOne701  -> 701
            zeroOne901  -> 901
            zeroOne1101 -> 1101
            zeroOne1501 -> 1501

            else -> 0
        }
    }

    fun outOfStats(): Int {
        // For zero-one games this equals the start score divided by 5 with integer division, e.g.
        // 501 / 5 = 100. Standard cricket gets 6 and all others get 0.
        return when(this) {
            zeroOne301  -> 60
            zeroOne501  -> 100
            zeroOne701  -> 140
            zeroOne901  -> 180
            zeroOne1101 -> 220
            zeroOne1501 -> 300
            standardCricket  -> 6
            else -> 0
        }
    }

    fun viewName(): String {
        // This when has no else branch, so it must cover every entry, and a new type won't compile
        // until it has a name here.
        return when(this) {
            threeLegMedley  -> "3 LEG MEDLEY"
            fiveLegMedley  -> "5 LEG MEDLEY"
            sevenLegMedley  -> "7 LEG MEDLEY"
            zeroOne301 -> "301"
            zeroOne501 -> "501"
            zeroOne701 -> "701"
            zeroOne901 -> "901"
            zeroOne1101 -> "1101"
            zeroOne1501 -> "1501"
            standardCricket -> "STANDARD CRICKET"
            countUp -> "COUNT-UP"
            cricketCountUp -> "CRICKET COUNT-UP"
            eaglesEye -> "EAGLE’S EYE"
            shootOut -> "SHOOT OUT"
            centerCountUp -> "CENTER COUNT-UP"
            skillCheck -> "SKILL CHECK"
            luckyBalloon -> "LUCKY BALLOON"
            dartsOfTheDead -> "DARTS OF THE DEAD"
            legendOfDarts -> "ダーツの伝説"
        }
    }

    companion object {

        fun fromValue(value: Int): GameType? {
            try {
                // first throws when nothing matches, and the catch turns that into null.
                return values().first { it.value == value }
            } catch (e: Exception) {
                return null
            }
        }

    }

}
