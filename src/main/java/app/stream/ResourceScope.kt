package app.stream

import java.io.IOException

class ResourceScope(
    private val resources: MutableList<ScopedResource> = mutableListOf(),
) {
    fun register(resource: ScopedResource) {
        // onRegister runs first, so if it throws, the resource is never added.
        resource.onRegister()
        resources.add(resource)
    }

    @Throws(IOException::class)
    fun closeAll() {
        // Resources are finished in the order they were registered.
        for (resource in resources) {
            resource.finishAndClose()
        }
    }
}
