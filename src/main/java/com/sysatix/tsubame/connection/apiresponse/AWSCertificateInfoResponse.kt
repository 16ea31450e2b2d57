/*
 * Adds a nullable list of AWS info entries to the base response.
 */
package com.sysatix.tsubame.connection.apiresponse

class AWSCertificateInfoResponse: BaseResponse() {
    var AWS_INFO_LIST: List<AwsInfoResponse>? = null
}
