package app.metrics

import attributes.Attributes
import telemetry.Context

/**
 * Discards every value and returns at once, whatever the attributes or context.
 */
internal object NoopDoubleRecorder : DoubleRecorder {
    override fun record(value: Double, attributes: Attributes, context: Context?) = Unit
}
