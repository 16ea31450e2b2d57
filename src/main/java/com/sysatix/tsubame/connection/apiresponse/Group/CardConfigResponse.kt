/*
 * Pairs a nullable contents ID with a nullable integer config value.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

class CardConfigResponse {
    var CONTENTS_ID : Int?=null
    var CONFIG : Int?=null
}
