// Stand-in for Amplify for Android (com.amplifyframework:aws-auth-cognito), whose Auth category
// gets AWS credentials from Amazon Cognito; here from the address that the app's host settings
// give Cognito's host (com.sysatix.tsubame.connection.ApiHosts).
// A failure of the Auth category.
package com.amplifyframework.auth;

import com.amplifyframework.AmplifyException;

public class AuthException extends AmplifyException {

    public AuthException(String message, Throwable cause, String recoverySuggestion) {
        super(message, cause, recoverySuggestion);
    }
}
