/*
 * Adds an extension that records a Duration on a double recorder as seconds, passing attributes
 * and context through unchanged.
 */
package app.metrics

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.collections.emptyAttributes
import aws.smithy.kotlin.runtime.telemetry.context.Context
import kotlin.time.Duration

internal fun DoubleRecorder.recordSeconds(
    duration: Duration,
    attributes: Attributes = emptyAttributes(),
    context: Context? = null,
) {
    // Whole nanoseconds are divided by one billion, so 1,500 ms becomes 1,500,000,000 ns and is
    // recorded as 1.5.
    record(
        value = duration.inWholeNanoseconds / 1_000_000_000.0,
        attributes = attributes,
        context = context,
    )
}
