/*
 * Holds the error_code string read from a machine login response.
 */
package com.sysatix.tsubame.MachineLogin

class MachineLoginErrorCodeResponse {
    var error_code: String? = null
}
