/*
 * Pairs an OpenInfo with a mutable isViewLoad flag that defaults to true.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.OpenInfo

data class OpenInfoSettingParam(val openInfo: OpenInfo, var isViewLoad:Boolean){
    constructor(openInfo: OpenInfo):this(openInfo,true)
}
