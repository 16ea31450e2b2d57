/*
 * Holds nullable AWS token, ARN and ID fields, each starting null.
 */
package com.sysatix.tsubame.connection.apiresponse

class AwsInfoResponse {
    var AWS_COGNITO_TOKEN: String? = null
    var AWS_ARN: String? = null
    var AWS_CREDENTIAL_ID: Int? = null
}
