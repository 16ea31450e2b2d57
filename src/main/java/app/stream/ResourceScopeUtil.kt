package app.stream

/**
 * Objects that are not a ScopedResource are ignored, so any value can be passed here.
 */
fun ResourceScope.registerIfCloseable(resource: Any) {
    if (resource is ScopedResource) {
        register(resource)
    }
}
