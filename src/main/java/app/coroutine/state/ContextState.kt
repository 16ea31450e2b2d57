package app.coroutine.state

import aws.smithy.kotlin.runtime.telemetry.context.Context as Context2
import kotlin.coroutines.CoroutineContext

/**
 * Null when this context carries no StateContextElement.
 */
internal fun CoroutineContext.contextState(): Context2? = get(StateContextElement)?.context
