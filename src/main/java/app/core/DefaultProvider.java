/*
 * Identity provider shared as one instance; resolve ignores its attributes and continuation and
 * always returns the shared EmptyState identity.
 */
package app.core;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.identity.IdentityProvider;

import kotlin.coroutines.Continuation;

public final class DefaultProvider implements IdentityProvider {
    public static final DefaultProvider instance = new DefaultProvider();

    private DefaultProvider() {
    }

    @Override
    public Object resolve(Attributes attributes, Continuation continuation) {
        return EmptyState.instance;
    }
}
