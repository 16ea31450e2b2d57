// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// A temporary access key with its session token.
package com.amazonaws.auth;

public interface AWSSessionCredentials extends AWSCredentials {

    String getSessionToken();
}
