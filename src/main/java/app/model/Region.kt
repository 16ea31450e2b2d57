/*
 * Lists regions keyed by integer code; unlike the other lookups, fromValue throws rather than
 * returning null.
 */
package app.model

public enum class Region(var value: Int) {
    none(0), japan(1), hongkong(2);
    public companion object {
        fun fromValue(value:Int): Region {
            for (siteKind:Region in Region.entries){
                if(siteKind.value == value){
                    return siteKind;
                }
            }
            // Any code outside 0 to 2 ends here; for example, 5 raises NoSuchElementException.
            throw NoSuchElementException 	("Collection contains no element matching the predicate.");
        }
    }
}
