package app.coroutine.state

import aws.smithy.kotlin.runtime.telemetry.context.Context
import aws.smithy.kotlin.runtime.telemetry.context.Scope
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * An element of coroutine context that takes a snapshot of [Context]
 * when the coroutine is resumed and closes that snapshot upon suspension.
 */
internal class StateContextElement(
  val context: Context
) : AbstractCoroutineContextElement(Key), CoroutineContext.Element, ThreadContextElement<Scope> {

  companion object Key : CoroutineContext.Key<StateContextElement>

  /**
   * Runs each time the coroutine resumes on a thread; the snapshot it returns comes back as
   * oldState when the coroutine suspends.
   */
  override fun updateThreadContext(context: CoroutineContext): Scope = this.context.makeCurrent()

  override fun restoreThreadContext(context: CoroutineContext, oldState: Scope) {
    restore(context, oldState)
  }

  /**
   * Closing the snapshot is the whole restore step, and the coroutine context argument is not
   * used.
   */
  fun restore(context: CoroutineContext, oldState: Scope) {
    oldState.close()
  }
}
