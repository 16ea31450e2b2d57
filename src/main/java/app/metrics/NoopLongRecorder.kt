/*
 * A long recorder whose recordLong call ignores every argument and records nothing.
 */
package app.metrics

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.telemetry.context.Context

internal object NoopLongRecorder : LongRecorder {
    override fun recordLong(value: Long, attributes: Attributes, context: Context?) = Unit
}
