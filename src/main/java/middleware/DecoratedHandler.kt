/*
 * Wraps one Handler so that each call first goes through one Middleware, which receives the inner
 * handler and decides whether and how to call it. Equality and hashing compare both wrapped parts.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package middleware

import aws.smithy.kotlin.runtime.io.Handler
import aws.smithy.kotlin.runtime.io.middleware.Middleware

/**
 * Handler that passes every call through the middleware [with] before reaching [handler].
 * Used internally by MiddlewareChain
 */
internal class DecoratedHandler(
    private val handler: Handler<Any?, Any?>,
    private val with: Middleware<Any?, Any?>
) : Handler<Any?, Any?> {
    override suspend fun call(data: Any?): Any? {
        // Passes the inner handler as the next step, so nesting these builds a chain outward.
        return with.handle(data, handler)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecoratedHandler) return false

        if (handler != other.handler) return false
        if (with != other.with) return false

        return true
    }

    override fun hashCode(): Int {
        var result = handler.hashCode()
        result = 31 * result + with.hashCode()
        return result
    }

    override fun toString(): String {
        return "DecoratedHandler(handler=$handler, with=$with)"
    }
}
