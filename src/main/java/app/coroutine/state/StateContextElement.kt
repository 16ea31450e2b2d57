package app.coroutine.state

import aws.smithy.kotlin.runtime.telemetry.context.Context as Context2
import aws.smithy.kotlin.runtime.telemetry.context.Scope as ContextSnapshot
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * An element of coroutine context that takes a snapshot of [Context2]
 * when the coroutine is resumed and closes that snapshot upon suspension.
 */
internal class StateContextElement(
  val context: Context2
) : AbstractCoroutineContextElement(Key), CoroutineContext.Element, ThreadContextElement<ContextSnapshot> {

  companion object Key : CoroutineContext.Key<StateContextElement>

  /**
   * Runs each time the coroutine resumes on a thread; the snapshot it returns comes back as
   * oldState when the coroutine suspends.
   */
  override fun updateThreadContext(context: CoroutineContext): ContextSnapshot = this.context.makeCurrent()

  override fun restoreThreadContext(context: CoroutineContext, oldState: ContextSnapshot) {
    restore(context, oldState)
  }

  /**
   * Closing the snapshot is the whole restore step, and the coroutine context argument is not
   * used.
   */
  fun restore(context: CoroutineContext, oldState: ContextSnapshot) {
    oldState.close()
  }
}
