// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// The HTTP exchange of the stand-in clients (not part of the SDK). Requests carry the session's
// access key id and token in the headers the SDK uses, but no signature.
package com.amazonaws;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSSessionCredentials;
import com.sysatix.tsubame.connection.ApiHosts;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class StandInHttp {

    /** Status and body of an answer. */
    public static final class Response {
        public final int status;
        public final byte[] body;
        public final Map<String, java.util.List<String>> headers;

        Response(int status, byte[] body, Map<String, java.util.List<String>> headers) {
            this.status = status;
            this.body = body;
            this.headers = headers;
        }

        public String header(String name) {
            for (Map.Entry<String, java.util.List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    private StandInHttp() {
    }

    /**
     * Sends the request to the address the host settings give the AWS URL; errors in reaching it
     * are AmazonClientExceptions, answers of 300 and above AmazonServiceExceptions.
     */
    public static Response send(String method, String awsUrl, AWSCredentials credentials,
            Map<String, String> headers, byte[] body) {
        String address = ApiHosts.INSTANCE.resolve(awsUrl);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(60_000);
            if (credentials != null) {
                connection.setRequestProperty("Authorization", "AWS4-HMAC-SHA256 Credential="
                        + credentials.getAWSAccessKeyId() + "/stand-in, SignedHeaders=host, Signature=none");
                if (credentials instanceof AWSSessionCredentials) {
                    connection.setRequestProperty("X-Amz-Security-Token",
                            ((AWSSessionCredentials) credentials).getSessionToken());
                }
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] answer = in == null ? new byte[0] : in.readAllBytes();
            Response response = new Response(status, answer, connection.getHeaderFields());
            if (status >= 300) {
                throw new AmazonServiceException(new String(answer, "UTF-8"), status, errorCode(answer));
            }
            return response;
        } catch (IOException e) {
            throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The Code element of an XML error answer, or "Unknown". */
    private static String errorCode(byte[] answer) throws IOException {
        String text = new String(answer, "UTF-8");
        int start = text.indexOf("<Code>");
        int end = text.indexOf("</Code>");
        return start >= 0 && end > start ? text.substring(start + 6, end) : "Unknown";
    }
}
