package app.core;

import async.Continuation;

public interface Handler2 {
    /**
     * Result is untyped; NoOpHandler, for one, returns Unit straight away.
     */
    Object handle(Request request, Continuation continuation);
}
