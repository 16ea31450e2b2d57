/*
 * Holds a replaceable, untyped list that starts empty.
 */
package app.credentials

class ItemHolder {
    var items: List<Any> = ArrayList()
}
