// Stand-in for Amplify for Android (com.amplifyframework:aws-auth-cognito), whose Auth category
// gets AWS credentials from Amazon Cognito; here from the address that the app's host settings
// give Cognito's host (com.sysatix.tsubame.connection.ApiHosts).
// A temporary AWS access key: its session token and when it expires (seconds since the epoch).
package com.amplifyframework.auth;

public class AWSTemporaryCredentials extends AWSCredentials {

    private final String sessionToken;
    private final long expirationEpochSeconds;

    public AWSTemporaryCredentials(String accessKeyId, String secretAccessKey, String sessionToken,
            long expirationEpochSeconds) {
        super(accessKeyId, secretAccessKey);
        this.sessionToken = sessionToken;
        this.expirationEpochSeconds = expirationEpochSeconds;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getExpirationEpochSeconds() {
        return expirationEpochSeconds;
    }
}
