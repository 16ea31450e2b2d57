/*
 * Holds SdkManaged resources, taking a share on each as it is registered, and releases every one
 * of them in closeAll.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.stream

import aws.smithy.kotlin.runtime.io.SdkManaged
import java.io.IOException

class ResourceScope(
    private val resources: MutableList<SdkManaged> = mutableListOf(),
) {
    fun register(resource: SdkManaged) {
        // share runs first, so if it throws, the resource is never added.
        resource.share()
        resources.add(resource)
    }

    @Throws(IOException::class)
    fun closeAll() {
        var failure: Exception? = null
        for (resource in resources) {
            try {
                resource.unshare()
            } catch (e: Exception) {
                // The loop continues past failures, so every resource gets its unshare call. The
                // first exception is rethrown, with any later ones attached as suppressed.
                if (failure == null) failure = e else failure.addSuppressed(e)
            }
        }
        failure?.let { throw it }
    }
}
