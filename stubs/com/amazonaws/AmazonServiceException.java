// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// A request the service answered with an error.
package com.amazonaws;

public class AmazonServiceException extends AmazonClientException {

    private final int statusCode;
    private final String errorCode;

    public AmazonServiceException(String message, int statusCode, String errorCode) {
        super(message + " (Status Code: " + statusCode + "; Error Code: " + errorCode + ")");
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
