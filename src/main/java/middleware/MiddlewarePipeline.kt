package middleware

import app.core.Handler2
import intercept.Interceptor

/**
 * Middleware pipeline for managing ordered middleware chain
 */
class MiddlewarePipeline : Middleware {
    /**
     * Kept front to back; the first element becomes the outermost wrapper when composed.
     */
    private val middlewares = ArrayDeque<Middleware>()

    /**
     * Execute the middleware pipeline
     */
    override suspend fun intercept(data: Any?, next: Handler2): Any? {
        return if (middlewares.isEmpty()) {
            next.handle(data)
        } else {
            // The chain is rebuilt on every call, so middleware added later applies from the next
            // call on.
            val composedHandler = MiddlewareChain.compose(next, *middlewares.toTypedArray())
            composedHandler.handle(data)
        }
    }

    /**
     * Add interceptor
     * @param order MiddlewareOrder.Before adds to front, MiddlewareOrder.After adds to end
     * @param interceptor The interceptor to add
     */
    fun addInterceptor(order: MiddlewareOrder, interceptor: Interceptor) {
        addMiddleware(InterceptorMiddleware(interceptor), order)
    }

    /**
     * Add a middleware to the pipeline
     * @param middleware The middleware to add
     * @param order MiddlewareOrder.Before adds to front, MiddlewareOrder.After adds to end
     */
    fun addMiddleware(middleware: Middleware, order: MiddlewareOrder = MiddlewareOrder.After) {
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
    fun addTransform(transform: Transform, order: MiddlewareOrder = MiddlewareOrder.After) {
        addMiddleware(TransformMiddleware(transform), order)
    }

    enum class MiddlewareOrder {
        Before, After
    }
}
