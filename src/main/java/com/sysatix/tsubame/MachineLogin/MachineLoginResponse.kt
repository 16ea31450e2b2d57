/*
 * Wraps the optional data object carrying a machine login error_code.
 */
package com.sysatix.tsubame.MachineLogin

class MachineLoginResponse {
    public var data: MachineLoginErrorCodeResponse? = null


}
