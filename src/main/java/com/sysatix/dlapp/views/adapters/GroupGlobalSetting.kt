/*
 * Holds one global setting row: name, editable value, main-group flag, click listener.
 */
package com.sysatix.dlapp.views.adapters

data class GroupGlobalSetting(val name: String, var value: String, var isMainGroup : Boolean,
                              val listener: OnGlobalSettingClickListener)
