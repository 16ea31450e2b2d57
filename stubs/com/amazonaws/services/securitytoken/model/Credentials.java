// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// Temporary credentials and when they expire.
package com.amazonaws.services.securitytoken.model;

import java.util.Date;

public class Credentials {

    private final String accessKeyId;
    private final String secretAccessKey;
    private final String sessionToken;
    private final Date expiration;

    public Credentials(String accessKeyId, String secretAccessKey, String sessionToken, Date expiration) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.sessionToken = sessionToken;
        this.expiration = expiration;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public Date getExpiration() {
        return expiration;
    }
}
