// Stand-in for Amplify for Android (com.amplifyframework:aws-auth-cognito), whose Auth category
// gets AWS credentials from Amazon Cognito; here from the address that the app's host settings
// give Cognito's host (com.sysatix.tsubame.connection.ApiHosts).
// A failure of an Amplify category, with what might be done about it.
package com.amplifyframework;

public class AmplifyException extends Exception {

    private final String recoverySuggestion;

    public AmplifyException(String message, Throwable cause, String recoverySuggestion) {
        super(message, cause);
        this.recoverySuggestion = recoverySuggestion;
    }

    public String getRecoverySuggestion() {
        return recoverySuggestion;
    }
}
