/*
 * Middleware that rewrites incoming data with a ModifyRequest transform, passes only the rewritten
 * value to the next handler and returns its result unchanged.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package middleware

import aws.smithy.kotlin.runtime.io.Handler
import aws.smithy.kotlin.runtime.io.middleware.Middleware
import aws.smithy.kotlin.runtime.io.middleware.ModifyRequest

class TransformMiddleware(
    private val transform: ModifyRequest<Any?>
) : Middleware<Any?, Any?> {
    override suspend fun <H : Handler<Any?, Any?>> handle(data: Any?, next: H): Any? {
        val transformed = transform.modifyRequest(data)
        return next.call(transformed)
    }
}
