// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// An access key.
package com.amazonaws.auth;

public interface AWSCredentials {

    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
