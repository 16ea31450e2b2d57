package util

/**
 * A mutable box: a callback sets value, and the caller reads it afterwards.
 */
class ValueHolder<T>(var value: T? = null)
