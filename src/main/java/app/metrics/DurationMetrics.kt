package app.metrics

import attributes.Attributes
import attributes.AttributesDefaults
import telemetry.Context
import kotlin.time.Duration

internal fun DoubleRecorder.recordSeconds(
    duration: Duration,
    attributes: Attributes = AttributesDefaults.empty(),
    context: Context? = null,
) {
    // Nanoseconds become fractional seconds, e.g. 1500 ms records 1.5.
    record(
        value = duration.inWholeNanoseconds / 1_000_000_000.0,
        attributes = attributes,
        context = context,
    )
}
