@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package middleware

import aws.smithy.kotlin.runtime.io.Handler
import aws.smithy.kotlin.runtime.io.middleware.Middleware
import aws.smithy.kotlin.runtime.io.middleware.MiddlewareFn
import aws.smithy.kotlin.runtime.io.middleware.MiddlewareLambda
import aws.smithy.kotlin.runtime.io.middleware.ModifyRequest

/**
 * Middleware pipeline for managing ordered middleware chain
 */
class MiddlewarePipeline : Middleware<Any?, Any?> {
    /**
     * Kept front to back; the first element becomes the outermost wrapper when composed.
     */
    private val middlewares = ArrayDeque<Middleware<Any?, Any?>>()

    /**
     * Execute the middleware pipeline
     */
    override suspend fun <H : Handler<Any?, Any?>> handle(data: Any?, next: H): Any? {
        return if (middlewares.isEmpty()) {
            next.call(data)
        } else {
            // The chain is rebuilt on every call, so middleware added later applies from the next
            // call on.
            val composedHandler = MiddlewareChain.compose(next, *middlewares.toTypedArray())
            composedHandler.call(data)
        }
    }

    /**
     * Add interceptor
     * @param order MiddlewareOrder.Before adds to front, MiddlewareOrder.After adds to end
     * @param interceptor The interceptor to add
     */
    fun addInterceptor(order: MiddlewareOrder, interceptor: MiddlewareFn<Any?, Any?>) {
        addMiddleware(MiddlewareLambda(interceptor), order)
    }

    /**
     * Add a middleware to the pipeline
     * @param middleware The middleware to add
     * @param order MiddlewareOrder.Before adds to front, MiddlewareOrder.After adds to end
     */
    fun addMiddleware(middleware: Middleware<Any?, Any?>, order: MiddlewareOrder = MiddlewareOrder.After) {
        when (order) {
            // Before places it ahead of everything added so far, so it runs first; two Before adds
            // run in reverse order of adding.
            MiddlewareOrder.Before -> middlewares.addFirst(middleware)
            MiddlewareOrder.After -> middlewares.addLast(middleware)
        }
    }

    /**
     * Add a transform as middleware
     */
    fun addTransform(transform: ModifyRequest<Any?>, order: MiddlewareOrder = MiddlewareOrder.After) {
        addMiddleware(TransformMiddleware(transform), order)
    }

    enum class MiddlewareOrder {
        Before, After
    }
}
