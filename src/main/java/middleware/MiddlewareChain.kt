@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package middleware

import aws.smithy.kotlin.runtime.io.Handler
import aws.smithy.kotlin.runtime.io.middleware.Middleware

/**
 * Middleware chain composition utility
 */
object MiddlewareChain {

    /**
     * Compose a list of middleware into a single handler.
     * The handler will be called last (after all middleware).
     * Chaining order: M1 -> M2 -> ... -> Mn -> Handler
     */
    fun compose(handler: Handler<Any?, Any?>, vararg middleware: Middleware<Any?, Any?>): Handler<Any?, Any?> {
        // With no middleware the handler itself is returned, unwrapped.
        if (middleware.isEmpty()) return handler

        var result = handler
        // Iterate in reverse order (last middleware wraps handler first)
        // so that the first middleware in the list is the outermost wrapper
        for (i in middleware.indices.reversed()) {
            // For [A, B]: first B(handler), then A(B(handler)), so a call enters A first.
            result = DecoratedHandler(result, middleware[i])
        }
        return result
    }
}
