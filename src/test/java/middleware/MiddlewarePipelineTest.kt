/*
 * Checks MiddlewarePipeline.handle, which passes a request through interceptors and transforms
 * before the handler, whose answer ends the chain. Every step appends to the string, so the
 * returned value records the order in which they ran.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package middleware

import aws.smithy.kotlin.runtime.io.Handler
import aws.smithy.kotlin.runtime.io.middleware.ModifyRequest
import kotlinx.coroutines.runBlocking
import middleware.MiddlewarePipeline.MiddlewareOrder
import org.junit.Assert.assertEquals
import org.junit.Test

class MiddlewarePipelineTest {
    private val handler = object : Handler<Any?, Any?> {
        override suspend fun call(request: Any?): Any? = "$request>handler"
    }

    @Test
    fun middlewareRunsInOrderBeforeTheHandlerWithBeforeInFront() = runBlocking {
        val pipeline = MiddlewarePipeline()
        // With nothing added, the request reaches the handler unchanged.
        assertEquals("in>handler", pipeline.handle("in", handler))
        pipeline.addInterceptor(MiddlewareOrder.After) { data, next -> next.call("$data>a") }
        pipeline.addInterceptor(MiddlewareOrder.After) { data, next -> next.call("$data>b") }
        pipeline.addInterceptor(MiddlewareOrder.Before) { data, next -> next.call("$data>first") }
        pipeline.addTransform(object : ModifyRequest<Any?> {
            override suspend fun modifyRequest(req: Any?): Any? = "$req>t"
        })
        // The Before interceptor runs ahead of the After ones, the After ones run in the order
        // added, and the transform runs after all interceptors.
        assertEquals("in>first>a>b>t>handler", pipeline.handle("in", handler))
    }

    @Test
    fun aMiddlewareThatAnswersItselfStopsTheChain() = runBlocking {
        val pipeline = MiddlewarePipeline()
        // An interceptor that returns without calling next ends the chain, so neither the later
        // interceptor nor the handler runs.
        pipeline.addInterceptor(MiddlewareOrder.After) { _, _ -> "cached" }
        pipeline.addInterceptor(MiddlewareOrder.After) { data, next -> next.call("$data>b") }
        assertEquals("cached", pipeline.handle("in", handler))
    }
}
