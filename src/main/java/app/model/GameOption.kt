/*
 * Maps each game rule option to a short string code, with a lookup that turns a code back into its
 * option or null.
 */
package app.model

enum class GameOption(var value: String) {

    // in
    in_option_double("ID"),
    in_option_triple("IT"),
    in_option_master("IM"),
    in_option_ground_master("IG"),

    // out
    out_option_double("OD"),
    out_option_triple("OT"),
    out_option_master("OM"),
    out_option_ground_master("OG"),
    out_option_japan_master("OJ"),

    // bull
    separate_bull("BS"),
    no_bull("BN"),

    //others
    shanhai("S"),
    parity("P"),
    freeze_bust("FB"),
    freeze_lose("FL"),
    cut_throats("C"),

    /**
     * Its code is the full word rather than a short abbreviation.
     */
    handicap("handicap");

    companion object {

        fun fromValue(findValue: String): GameOption? {
            try {
                // first throws NoSuchElementException when no code matches, and the catch turns
                // that into null.
                return values().first { it.value == findValue }
            } catch (e: Exception) {
                return null
            }
        }

    }
}
