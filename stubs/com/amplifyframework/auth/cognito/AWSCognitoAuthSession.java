// Stand-in for Amplify for Android (com.amplifyframework:aws-auth-cognito), whose Auth category
// gets AWS credentials from Amazon Cognito; here from the address that the app's host settings
// give Cognito's host (com.sysatix.tsubame.connection.ApiHosts).
// A Cognito session: the identity's AWS credentials.
package com.amplifyframework.auth.cognito;

import com.amplifyframework.auth.AWSCredentials;
import com.amplifyframework.auth.AuthSession;
import com.amplifyframework.auth.result.AuthSessionResult;

public final class AWSCognitoAuthSession extends AuthSession {

    private final AuthSessionResult<AWSCredentials> awsCredentialsResult;

    public AWSCognitoAuthSession(boolean signedIn, AuthSessionResult<AWSCredentials> awsCredentialsResult) {
        super(signedIn);
        this.awsCredentialsResult = awsCredentialsResult;
    }

    public AuthSessionResult<AWSCredentials> getAwsCredentialsResult() {
        return awsCredentialsResult;
    }
}
