/*
 * Reads the telemetry Context held by a StateContextElement in this coroutine context, or returns
 * null when no such element is present.
 */
package app.coroutine.state

import aws.smithy.kotlin.runtime.telemetry.context.Context
import kotlin.coroutines.CoroutineContext

internal fun CoroutineContext.contextState(): Context? = get(StateContextElement)?.context
