/*
 * Request handler shared as one instance that accepts any request, does nothing with it and
 * returns Kotlin's Unit.
 */
package app.core;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class NoOpHandler implements RequestHandler<Object> {
    public static final NoOpHandler instance = new NoOpHandler();

    private NoOpHandler() {
    }

    @Override
    public Object handle(Object request, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
