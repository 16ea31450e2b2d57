@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.stream

import aws.smithy.kotlin.runtime.io.SdkManaged

/**
 * Objects that are not an SdkManaged are ignored, so any value can be passed here.
 */
fun ResourceScope.registerIfCloseable(resource: Any) {
    if (resource is SdkManaged) {
        register(resource)
    }
}
