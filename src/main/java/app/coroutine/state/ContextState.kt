package app.coroutine.state

import kotlin.coroutines.CoroutineContext

/**
 * Null when this context carries no StateContextElement.
 */
internal fun CoroutineContext.contextState(): Context2? = get(StateContextElement)?.context
