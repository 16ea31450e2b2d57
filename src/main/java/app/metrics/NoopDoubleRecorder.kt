/*
 * A double recorder whose record call ignores the value, attributes and context.
 */
package app.metrics

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.telemetry.context.Context

internal object NoopDoubleRecorder : DoubleRecorder {
    override fun record(value: Double, attributes: Attributes, context: Context?) = Unit
}
