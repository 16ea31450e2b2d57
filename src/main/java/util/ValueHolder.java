package util;

/**
 * A mutable box: a callback sets value, and the caller reads it afterwards.
 */
public class ValueHolder<T> {
    public T value;
}
