/*
 * Tags single and multi card modes with integer values 1 and 2.
 */
package app.support

enum class CardMode(var value: Int) {
    SingleCard(1),
    MultiCard(2);
    companion object {
    }
}
