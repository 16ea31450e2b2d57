/*
 * A meter that hands back the same no-op recorder for each request, whatever the name, description
 * or unit. Callback registration returns a no-op registration and does not keep the callback.
 */
package app.metrics

internal object NoopMeter : Meter {
    override fun createLongRecorder(
        name: String,
        description: String?,
        unit: String?,
    ): LongRecorder = NoopLongRecorder

    override fun createDoubleRecorder(
        name: String,
        description: String?,
        unit: String?,
    ): DoubleRecorder = NoopDoubleRecorder

    override fun <T : Any> registerCallback(
        name: String,
        callback: (T) -> Unit,
        description: String?,
        unit: String?,
    ): CallbackRegistration = NoopCallbackRegistration
}
