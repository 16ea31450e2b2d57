package middleware

import app.core.Handler2

/**
 * Handler that passes every call through the middleware [with] before reaching [handler].
 * Used internally by MiddlewareChain
 */
internal class DecoratedHandler(
    private val handler: Handler2,
    private val with: Middleware
) : Handler2 {
    /**
     * The middleware receives the wrapped handler as next and decides whether, and with what data,
     * it runs.
     */
    override suspend fun handle(data: Any?): Any? {
        return with.intercept(data, handler)
    }

    /**
     * Equality covers both the handler and the middleware, so two wrappers around the same pair
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecoratedHandler) return false

        if (handler != other.handler) return false
        if (with != other.with) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = handler.hashCode()
        result = 31 * result + with.hashCode()
        return result
    }

    override fun toString(): String {
        return "DecoratedHandler(handler=$handler, with=$with)"
    }
}
