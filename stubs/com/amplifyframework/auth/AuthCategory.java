// Stand-in for Amplify for Android (com.amplifyframework:aws-auth-cognito), whose Auth category
// gets AWS credentials from Amazon Cognito; here from the address that the app's host settings
// give Cognito's host (com.sysatix.tsubame.connection.ApiHosts).
// The session is a guest (signed-out) identity of the identity pool that the setting
// stubs.amplify.identityPool names ("<region>:<id>", as Cognito writes pool ids; unset,
// "ap-northeast-1:stand-in"), as an app configured for guest access has: its id comes from
// Cognito Identity's GetId, its credentials from GetCredentialsForIdentity (JSON POSTs to
// https://cognito-identity.<region>.amazonaws.com/), and are reused until five minutes before
// they expire (or the address changes). A session is always handed over; what could not be had
// is a failed result in it.
package com.amplifyframework.auth;

import com.amplifyframework.auth.cognito.AWSCognitoAuthSession;
import com.amplifyframework.auth.result.AuthSessionResult;
import com.amplifyframework.core.Consumer;
import com.sysatix.tsubame.connection.ApiHosts;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class AuthCategory {

    /** The Cognito address the identity and credentials below came from. */
    private String address;
    private String identityId;
    private AWSTemporaryCredentials credentials;

    public void fetchAuthSession(Consumer<AuthSession> onSuccess, Consumer<AuthException> onError) {
        new Thread(() -> onSuccess.accept(session()), "amplify-auth").start();
    }

    private synchronized AWSCognitoAuthSession session() {
        String pool = System.getProperty("stubs.amplify.identityPool", "").trim();
        if (pool.isEmpty()) {
            pool = "ap-northeast-1:stand-in";
        }
        String region = pool.substring(0, Math.max(0, pool.indexOf(':')));
        String endpoint = "https://cognito-identity." + region + ".amazonaws.com/";
        if (!Objects.equals(ApiHosts.INSTANCE.resolve(endpoint), address)) {
            address = ApiHosts.INSTANCE.resolve(endpoint);
            identityId = null;
            credentials = null;
        }
        try {
            if (identityId == null) {
                identityId = call(endpoint, "GetId", new JSONObject().put("IdentityPoolId", pool))
                        .getString("IdentityId");
            }
            long now = System.currentTimeMillis() / 1000;
            if (credentials == null || credentials.getExpirationEpochSeconds() - now < 300) {
                JSONObject answer = call(endpoint, "GetCredentialsForIdentity",
                        new JSONObject().put("IdentityId", identityId)).getJSONObject("Credentials");
                credentials = new AWSTemporaryCredentials(answer.getString("AccessKeyId"),
                        answer.getString("SecretKey"), answer.getString("SessionToken"),
                        answer.getLong("Expiration"));
            }
            return new AWSCognitoAuthSession(false, AuthSessionResult.success((AWSCredentials) credentials));
        } catch (IOException | JSONException e) {
            AuthException error = new AuthException("Failed to fetch the identity's AWS credentials", e,
                    "Check the connection to Cognito and the identity pool.");
            return new AWSCognitoAuthSession(false, AuthSessionResult.failure(error));
        }
    }

    private static JSONObject call(String endpoint, String action, JSONObject request) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiHosts.INSTANCE.resolve(endpoint)).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(30_000);
            connection.setRequestProperty("Content-Type", "application/x-amz-json-1.1");
            connection.setRequestProperty("X-Amz-Target", "AWSCognitoIdentityService." + action);
            connection.setDoOutput(true);
            byte[] body = request.toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (status >= 300) {
                throw new IOException(action + " answered " + status + ": " + answer);
            }
            return new JSONObject(answer);
        } finally {
            connection.disconnect();
        }
    }
}
