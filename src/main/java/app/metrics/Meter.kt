package app.metrics

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.telemetry.context.Context

/**
 * Gives the meter for a scope.
 */
interface MeterProvider {
    fun getMeter(scope: String): Meter
}

/**
 * Creates recorders and registers callbacks, each under a name.
 */
interface Meter {
    fun createLongRecorder(name: String, description: String?, unit: String?): LongRecorder
    fun createDoubleRecorder(name: String, description: String?, unit: String?): DoubleRecorder
    fun <T : Any> registerCallback(name: String, callback: (T) -> Unit, description: String?, unit: String?): CallbackRegistration
}

interface LongRecorder {
    fun recordLong(value: Long, attributes: Attributes, context: Context?)
}

interface DoubleRecorder {
    fun record(value: Double, attributes: Attributes, context: Context?)
}

/**
 * A callback registered on a meter.
 */
interface CallbackRegistration

internal object NoopCallbackRegistration : CallbackRegistration
