package com.sysatix.dlapp.activities

/**
 * The action a runtime-permission request waits for, run once the permission is granted: the
 * permission-dispatcher glue's form of PermissionsDispatcher's GrantableRequest, of which the glue
 * keeps only grant().
 */
internal interface GrantableRequest {
    fun grant()
}
