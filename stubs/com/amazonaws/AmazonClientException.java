// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// A request that could not be made or whose answer could not be read.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {

    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
