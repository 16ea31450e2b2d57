// Stands in for the Amazon Web Services hosts the app's AWS clients reach through the host settings
// (/host/NAME/..., see README): Cognito Identity's GetId and GetCredentialsForIdentity (a guest
// identity of any pool and fresh credentials for it), STS's AssumeRole and AssumeRoleWithWebIdentity
// (fresh credentials for the role; the web identity token must not be empty), and S3's objects.
// An S3 object is the file hosts/s3.REGION.amazonaws.com/BUCKET/KEY whichever address names it,
// the path-style https://s3.REGION.amazonaws.com/BUCKET/KEY or the virtual-hosted
// https://BUCKET.s3.REGION.amazonaws.com/KEY (the signed URLs): PUT stores it, GET and HEAD read
// it, DELETE removes it. Signatures are not checked.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StandInServer.body;
import static server.StandInServer.form;
import static server.StandInServer.hostFile;
import static server.StandInServer.send;

final class AwsStandIn {

    private static final Pattern STS = Pattern.compile("sts(\\.[a-z0-9-]+)?\\.amazonaws\\.com");
    private static final Pattern COGNITO = Pattern.compile("cognito-identity\\.([a-z0-9-]+)\\.amazonaws\\.com");
    /** Group 1: the bucket of a virtual-hosted address; group 2: the S3 host itself. */
    private static final Pattern S3 = Pattern.compile("(?:(.+)\\.)?(s3(?:\\.[a-z0-9-]+)?\\.amazonaws\\.com)");
    private static final String STS_NAMESPACE = "https://sts.amazonaws.com/doc/2011-06-15/";

    private final Path data;
    private final SecureRandom random = new SecureRandom();

    AwsStandIn(Path data) {
        this.data = data;
    }

    /** Whether the request path (/host/NAME/...) names an AWS host this class answers for. */
    boolean handles(String path) {
        if (!path.startsWith("/host/")) return false;
        String host = host(path);
        return STS.matcher(host).matches() || COGNITO.matcher(host).matches() || S3.matcher(host).matches();
    }

    void handle(HttpExchange exchange, String path) throws IOException {
        String host = host(path);
        String rest = path.substring("/host/".length() + host.length()).replaceFirst("^/", "");
        if (STS.matcher(host).matches()) {
            sts(exchange);
            return;
        }
        Matcher cognito = COGNITO.matcher(host);
        if (cognito.matches()) {
            cognito(exchange, cognito.group(1));
            return;
        }
        Matcher s3 = S3.matcher(host);
        if (s3.matches()) {
            s3(exchange, s3.group(1) != null ? s3.group(2) + "/" + s3.group(1) + "/" + rest : s3.group(2) + "/" + rest);
        }
    }

    private static String host(String path) {
        String name = path.substring("/host/".length());
        int slash = name.indexOf('/');
        return slash < 0 ? name : name.substring(0, slash);
    }

    // ---- STS (query protocol: a form in, XML out) ----

    private void sts(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(body(exchange), StandardCharsets.UTF_8));
        String action = form.getOrDefault("Action", "");
        if (!action.equals("AssumeRole") && !action.equals("AssumeRoleWithWebIdentity")) {
            stsError(exchange, "InvalidAction", "Could not find operation " + action);
            return;
        }
        String roleArn = form.get("RoleArn");
        String sessionName = form.get("RoleSessionName");
        if (roleArn == null || roleArn.isEmpty() || sessionName == null || sessionName.isEmpty()) {
            stsError(exchange, "ValidationError", "RoleArn and RoleSessionName are required");
            return;
        }
        if (action.equals("AssumeRoleWithWebIdentity") && form.getOrDefault("WebIdentityToken", "").isEmpty()) {
            stsError(exchange, "InvalidIdentityToken", "The web identity token is empty");
            return;
        }
        // Any DurationSeconds is taken as given, unlike STS, which refuses a duration outside its
        // allowed range with a ValidationError.
        long seconds = Long.parseLong(form.getOrDefault("DurationSeconds", "3600"));
        String[] key = newKey();
        // The AssumedRoleUser Arn here is the role ARN with the session name appended, unlike STS,
        // which answers with an assumed-role ARN under the sts service.
        String xml = "<" + action + "Response xmlns=\"" + STS_NAMESPACE + "\"><" + action + "Result>"
                + "<Credentials><AccessKeyId>" + key[0] + "</AccessKeyId><SecretAccessKey>" + key[1]
                + "</SecretAccessKey><SessionToken>" + key[2] + "</SessionToken><Expiration>"
                + iso(new Date(System.currentTimeMillis() + seconds * 1000)) + "</Expiration></Credentials>"
                + "<AssumedRoleUser><AssumedRoleId>AROA" + key[0].substring(4) + ":" + escape(sessionName)
                + "</AssumedRoleId><Arn>" + escape(roleArn) + "/" + escape(sessionName) + "</Arn></AssumedRoleUser>"
                + "</" + action + "Result><ResponseMetadata><RequestId>" + UUID.randomUUID()
                + "</RequestId></ResponseMetadata></" + action + "Response>";
        send(exchange, 200, xml.getBytes(StandardCharsets.UTF_8), "text/xml");
    }

    private void stsError(HttpExchange exchange, String code, String message) throws IOException {
        String xml = "<ErrorResponse xmlns=\"" + STS_NAMESPACE + "\"><Error><Type>Sender</Type><Code>" + code
                + "</Code><Message>" + escape(message) + "</Message></Error><RequestId>" + UUID.randomUUID()
                + "</RequestId></ErrorResponse>";
        send(exchange, 400, xml.getBytes(StandardCharsets.UTF_8), "text/xml");
    }

    // ---- Cognito Identity (JSON 1.1: the action in X-Amz-Target) ----

    private void cognito(HttpExchange exchange, String region) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        JsonObject request = JsonParser.parseString(new String(body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        if ("AWSCognitoIdentityService.GetId".equals(target)) {
            String pool = request.has("IdentityPoolId") ? request.get("IdentityPoolId").getAsString() : "";
            // Only the region prefix of the pool id is checked, so any pool of the region is
            // accepted, where Cognito answers ResourceNotFoundException for a pool that does not
            // exist.
            if (!pool.startsWith(region + ":")) {
                cognitoError(exchange, "InvalidParameterException", "IdentityPoolId must be of region " + region);
                return;
            }
            answer.addProperty("IdentityId", region + ":" + UUID.randomUUID());
        } else if ("AWSCognitoIdentityService.GetCredentialsForIdentity".equals(target)) {
            String identity = request.has("IdentityId") ? request.get("IdentityId").getAsString() : "";
            // Any identity id with the region prefix gets credentials, even one that GetId never
            // handed out, unlike Cognito, which answers ResourceNotFoundException for it.
            if (!identity.startsWith(region + ":")) {
                cognitoError(exchange, "ResourceNotFoundException", "Identity '" + identity + "' not found.");
                return;
            }
            String[] key = newKey();
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", key[0]);
            credentials.addProperty("SecretKey", key[1]);
            credentials.addProperty("SessionToken", key[2]);
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            answer.addProperty("IdentityId", identity);
            answer.add("Credentials", credentials);
        } else {
            cognitoError(exchange, "UnknownOperationException", "Unknown operation " + target);
            return;
        }
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/x-amz-json-1.1");
    }

    private void cognitoError(HttpExchange exchange, String type, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        send(exchange, 400, error.toString().getBytes(StandardCharsets.UTF_8), "application/x-amz-json-1.1");
    }

    // ---- S3 objects ----

    private void s3(HttpExchange exchange, String object) throws IOException {
        String xml = "<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>";
        // Any bucket is served as if it existed, and a PUT to a bucket that was never made simply
        // stores the object, unlike S3, which answers NoSuchBucket.
        hostFile(exchange, data, object, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
    }

    // ---- helpers ----

    /** A new access key id, secret key and session token. */
    private String[] newKey() {
        String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder id = new StringBuilder("ASIA");
        for (int i = 0; i < 16; i++) id.append(upper.charAt(random.nextInt(upper.length())));
        byte[] secret = new byte[30];
        random.nextBytes(secret);
        byte[] token = new byte[96];
        random.nextBytes(token);
        return new String[] {id.toString(), java.util.Base64.getEncoder().encodeToString(secret),
                java.util.Base64.getEncoder().encodeToString(token)};
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
