/*
 * Extends BaseResponse with a nullable list of terms entries.
 */
package com.sysatix.tsubame.connection.apiresponse

open class TermsListResponse : BaseResponse() {

    var TERMS_DETAIL_LIST: List<TermsResponse>?=null
}
