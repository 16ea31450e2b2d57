/*
 * Holds one terms entry, with kind and version as Long and the URL as a string.
 */
package com.sysatix.tsubame.connection.apiresponse

class TermsResponse {

    var TERMS_KIND: Long?=null

    var TERMS_VERSION: Long?=null

    var TERMS_URL: String?=null
}
