package app.metrics

import attributes.Attributes
import telemetry.Context

/**
 * Drops every value, whatever its attributes or context.
 */
internal object NoopLongRecorder : LongRecorder {
    override fun recordLong(value: Long, attributes: Attributes, context: Context?) = Unit
}
