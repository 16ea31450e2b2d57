/*
 * A set of map entries whose membership test is supplied by subclasses through matchesEntry.
 */
package mapentry

abstract class EntrySet<K, V> : AbstractMutableSet<Map.Entry<K, V>>() {

    final override fun contains(element: Map.Entry<K, V>): Boolean {
        return matchesEntry(element)
    }

    abstract fun matchesEntry(entry: Map.Entry<K, V>): Boolean
}
