// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// What assuming a role answered: the role's temporary credentials.
package com.amazonaws.services.securitytoken.model;

public class AssumeRoleResult {

    private final Credentials credentials;

    public AssumeRoleResult(Credentials credentials) {
        this.credentials = credentials;
    }

    public Credentials getCredentials() {
        return credentials;
    }
}
