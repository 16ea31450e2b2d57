/*
 * Holds a list of round logs whose elements can be of any type. The property starts non-null but
 * may later be set to null.
 */
package app.model2

open class RoundLogList(
    roundLogList : List<*>
) {
    var roundLogList : List<*>? = roundLogList
}
