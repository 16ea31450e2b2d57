package app.core;

import contract.Provider2;
import attributes.Attributes;
import async.Continuation;

public final class DefaultProvider implements Provider2 {
    public static final DefaultProvider instance = new DefaultProvider();

    private DefaultProvider() {
    }

    @Override
    public Object provide(Attributes attributes, Continuation continuation) {
        // Ignores the attributes and continuation, always yielding the shared EmptyState
        // singleton.
        return EmptyState.instance;
    }
}
