/*
 * Passes through at most limit elements of the source, counting each one taken; hasNext stops once
 * the count reaches the limit or the source ends.
 */
package app.iter;

import java.util.Iterator;

import iterators.AbstractIterator;

public class LimitedIterator extends AbstractIterator {

    private final Iterator source;
    private final long limit;
    private long taken;

    public LimitedIterator(Iterator source, long limit) {
        this.source = source;
        this.limit = limit;
        taken = 0L;
    }

    @Override
    public Object computeNext() {
        taken++;
        return source.next();
    }

    @Override
    public boolean hasNext() {
        // A limit of 0 or less yields nothing.
        return taken < limit && source.hasNext();
    }
}
