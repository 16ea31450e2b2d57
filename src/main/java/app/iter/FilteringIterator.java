/*
 * Yields only the source elements that pass the predicate by looking one element ahead. hasNext
 * pulls from the source until it finds a match and caches it; next returns that cached match and
 * clears the look-ahead flag.
 */
package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import java.util.function.Predicate;

public class FilteringIterator implements Iterator {

    private final Predicate predicate;
    private final Iterator source;
    private Object pending;
    private boolean nextAvailable;
    /**
     * True while pending holds a look-ahead result that next has not yet consumed, so repeated
     * hasNext calls never skip elements.
     */
    private boolean lookedAhead;

    public FilteringIterator(Iterator source, Predicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    private void advance() {
        while (source.hasNext()) {
            pending = source.next();
            if (predicate.test(pending)) {
                nextAvailable = true;
                return;
            }
        }
        // Reached when the source runs dry; pending still holds the last rejected element, but it
        // is never returned.
        nextAvailable = false;
    }

    @Override
    public boolean hasNext() {
        if (!lookedAhead) {
            advance();
            lookedAhead = true;
        }
        return nextAvailable;
    }

    @Override
    public Object next() {
        if (!lookedAhead) {
            nextAvailable = hasNext();
        }
        if (!nextAvailable) {
            throw new NoSuchElementException();
        }
        lookedAhead = false;
        return pending;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
