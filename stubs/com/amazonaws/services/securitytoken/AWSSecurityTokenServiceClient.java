// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// Assumes a role with STS's AssumeRole action (a form POST to https://sts.amazonaws.com/, the
// answer XML, as the service's query protocol has them).
package com.amazonaws.services.securitytoken;

import com.amazonaws.AmazonClientException;
import com.amazonaws.StandInHttp;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.securitytoken.model.AssumeRoleRequest;
import com.amazonaws.services.securitytoken.model.AssumeRoleResult;
import com.amazonaws.services.securitytoken.model.Credentials;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

public class AWSSecurityTokenServiceClient {

    private final AWSCredentials credentials;

    public AWSSecurityTokenServiceClient(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    public AssumeRoleResult assumeRole(AssumeRoleRequest request) {
        // Missing fields throw IllegalArgumentException here before anything is sent; the SDK
        // client sends the request as it is, and the service's validation error comes back as an
        // AmazonServiceException.
        if (request.getRoleArn() == null || request.getRoleSessionName() == null) {
            throw new IllegalArgumentException("RoleArn and RoleSessionName are required");
        }
        String form;
        try {
            form = "Action=AssumeRole&Version=2011-06-15"
                    + "&RoleArn=" + URLEncoder.encode(request.getRoleArn(), "UTF-8")
                    + "&RoleSessionName=" + URLEncoder.encode(request.getRoleSessionName(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        StandInHttp.Response response = StandInHttp.send("POST", "https://sts.amazonaws.com/", credentials,
                headers, form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try {
            Document answer = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(response.body));
            Element credentials = (Element) answer.getElementsByTagName("Credentials").item(0);
            if (credentials == null) {
                throw new AmazonClientException("No credentials in the AssumeRole answer");
            }
            return new AssumeRoleResult(new Credentials(
                    text(credentials, "AccessKeyId"),
                    text(credentials, "SecretAccessKey"),
                    text(credentials, "SessionToken"),
                    parseTime(text(credentials, "Expiration"))));
        } catch (AmazonClientException e) {
            throw e;
        } catch (Exception e) {
            throw new AmazonClientException("Unable to read the AssumeRole answer: " + e.getMessage(), e);
        }
    }

    private static String text(Element parent, String name) {
        org.w3c.dom.Node node = parent.getElementsByTagName(name).item(0);
        return node == null ? null : node.getTextContent();
    }

    /** An ISO 8601 time as STS writes it, e.g. 2024-05-01T10:00:00Z or with milliseconds. */
    private static Date parseTime(String value) throws java.text.ParseException {
        if (value == null) {
            return null;
        }
        String pattern = value.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(value);
    }
}
