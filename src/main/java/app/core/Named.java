package app.core;

import contract.Marker;

/**
 * A Marker that also carries a name, read through name().
 */
public interface Named extends Marker {
    String name();
}
