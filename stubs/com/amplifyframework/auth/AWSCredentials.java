// Stand-in for Amplify for Android (com.amplifyframework:aws-auth-cognito), whose Auth category
// gets AWS credentials from Amazon Cognito; here from the address that the app's host settings
// give Cognito's host (com.sysatix.tsubame.connection.ApiHosts).
// An AWS access key.
package com.amplifyframework.auth;

public class AWSCredentials {

    private final String accessKeyId;
    private final String secretAccessKey;

    public AWSCredentials(String accessKeyId, String secretAccessKey) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }
}
