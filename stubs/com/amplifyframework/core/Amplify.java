// Stand-in for Amplify for Android (com.amplifyframework:aws-auth-cognito), whose Auth category
// gets AWS credentials from Amazon Cognito; here from the address that the app's host settings
// give Cognito's host (com.sysatix.tsubame.connection.ApiHosts).
// The categories the app uses: Auth.
package com.amplifyframework.core;

import com.amplifyframework.auth.AuthCategory;

public final class Amplify {

    public static final AuthCategory Auth = new AuthCategory();

    private Amplify() {
    }
}
