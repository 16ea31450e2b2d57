package app.core;

import async.Continuation;

import kotlin.Unit;

public final class NoOpHandler implements Handler2 {
    public static final NoOpHandler instance = new NoOpHandler();

    private NoOpHandler() {
    }

    @Override
    public Object handle(Request request, Continuation continuation) {
        // Ignores both arguments and finishes at once with Unit for every request.
        return Unit.INSTANCE;
    }
}
