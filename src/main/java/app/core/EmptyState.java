package app.core;

import contract.Marker;
import attributes.Attributes;
import attributes.AttributesDefaults;

/**
 * Singleton marker; the private constructor keeps instance the only object.
 */
public final class EmptyState implements Marker {
    public static final EmptyState instance = new EmptyState();

    private static final Attributes defaultQuery = AttributesDefaults.defaults();

    private EmptyState() {
    }
}
