package app.core;

import aws.smithy.kotlin.runtime.identity.Identity;

/**
 * An Identity that also carries a name, read through name().
 */
public interface Named extends Identity {
    String name();
}
