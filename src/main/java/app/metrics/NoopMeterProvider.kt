/*
 * Returns the same no-op meter for every scope name.
 */
package app.metrics

internal object NoopMeterProvider : MeterProvider {
    override fun getMeter(scope: String): Meter = NoopMeter
}
