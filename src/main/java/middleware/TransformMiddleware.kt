package middleware

import app.core.Handler2

class TransformMiddleware(
    private val transform: Transform
) : Middleware {
    override suspend fun intercept(data: Any?, next: Handler2): Any? {
        // Only the transformed value is passed down the chain.
        val transformed = transform.transform(data)
        return next.handle(transformed)
    }
}
