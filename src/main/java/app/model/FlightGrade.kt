/*
 * Maps a numeric rating to a flight label string, from C at the low end to SA at the top. Both
 * lookups return the label's value string, not the enum constant, and fall back to "--" for null
 * input or a rating outside 1 to 18.
 */
package app.model

enum class FlightGrade(var value: String) {
    saFlight("SA"),
    aaFlight("AA"),
    aFlight("A"),
    bbFlight("BB"),
    bFlight("B"),
    ccFlight("CC"),
    cFlight("C"),
    noFlight("--");

    companion object FlightGradeLookup {

        fun flightFromPoints(points: Float?): String {
            var flight = noFlight.value
            points?.apply {
                // toInt truncates toward zero, so 12.9 becomes 12 and grades A, while 0.5 becomes
                // 0 and gets "--".
                flight = flightFromScore(this.toInt())
            }
            return flight
        }

        fun flightFromScore(mpr: Int?): String {
            var flight = noFlight.value
            mpr?.let { mpr ->
                when (mpr) {
                    in 1..3 -> flight = cFlight.value
                    in 4..5 -> flight = ccFlight.value
                    in 6..7 -> flight = bFlight.value
                    in 8..9 -> flight = bbFlight.value
                    in 10..12 -> flight = aFlight.value
                    in 13..15 -> flight = aaFlight.value
                    in 16..18 -> flight = saFlight.value
                    else -> flight = noFlight.value
                }
            }
            return flight
        }
    }
}
