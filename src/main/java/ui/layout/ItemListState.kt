/*
 * An open, mutable holder that pairs an untyped item list, initially empty, with a selection flag.
 */
package ui.layout

open class ItemListState {
    var items: List<Any> = mutableListOf()
    var selected: Boolean = false
}
