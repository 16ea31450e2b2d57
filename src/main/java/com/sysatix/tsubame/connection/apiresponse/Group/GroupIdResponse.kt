/*
 * Adds a nullable group ID to the fields inherited from BaseResponse.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

import com.sysatix.tsubame.connection.apiresponse.BaseResponse

class GroupIdResponse : BaseResponse() {
    var GROUP_ID : Int?=null
}
