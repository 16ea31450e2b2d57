/*
 * Adds a nullable group ID to the same contents and config pair that CardConfigResponse holds.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

class GroupConfigResponse {
    var CONTENTS_ID : Int?=null
    var CONFIG      : Int?=null
    var GROUP_ID    : Int?=null
}
