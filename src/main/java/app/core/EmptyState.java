/*
 * Identity with no expiration date and no attributes, shared through a single instance that
 * DefaultProvider resolves every request to.
 */
package app.core;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.collections.AttributesKt;
import aws.smithy.kotlin.runtime.identity.Identity;
import aws.smithy.kotlin.runtime.time.Instant;

public final class EmptyState implements Identity {
    public static final EmptyState instance = new EmptyState();

    /**
     * Built once at class load and returned by every getAttributes call, so all callers share one
     * empty attribute set.
     */
    private static final Attributes defaultQuery = AttributesKt.emptyAttributes();

    private EmptyState() {
    }

    /**
     * Never expires.
     */
    @Override
    public Instant getExpiration() {
        return null;
    }

    @Override
    public Attributes getAttributes() {
        return defaultQuery;
    }
}
