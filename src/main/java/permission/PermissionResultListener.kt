package permission

/**
 * Told by the host activity how the system location settings dialog ended.
 */
interface PermissionResultListener {
    fun onPermissionGranted()

    fun onPermissionCancelled()
}
