/*
 * Iterates over an array from index 0 upward: hasNext compares the cursor with the length, and
 * computeNext returns the current slot and then advances.
 */
package app.iter;

import iterators.AbstractIterator;

public class ArrayIterator extends AbstractIterator {

    private final Object[] array;
    private int index;

    public ArrayIterator(Object[] array) {
        this.array = array;
        this.index = 0;
    }

    @Override
    public Object computeNext() {
        return array[index++];
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }
}
