// Stands in for Google Drive's REST API (v3), which the app's Drive client (DriveServiceHelper)
// reaches at /host/www.googleapis.com/ through the host settings (see README), its uploads at
// /upload/drive/v3/files: a file is created with its content (resumable upload), listed, read
// (alt=media) and deleted. Each account's files are kept in drive/ACCOUNT/ of the data folder,
// ACCOUNT being the bearer token the request carries (the token the Google auth stand-in hands out
// for the signed-in account): ID holds a file's content and ID.json its metadata (id, name,
// mimeType, size, createdTime).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StandInServer.body;
import static server.StandInServer.form;
import static server.StandInServer.send;

final class DriveStandIn {

    static final String HOST = "www.googleapis.com";
    private static final String JSON = "application/json; charset=UTF-8";
    private static final Pattern FILE = Pattern.compile("drive/v3/files/([^/]+)");

    private final Path data;
    private final Gson gson = new Gson();
    /** upload id -> the upload begun (account, metadata, bytes so far). */
    private final Map<String, Upload> uploads = new LinkedHashMap<>();

    private static final class Upload {
        String account;
        JsonObject metadata;
        ByteArrayOutputStream content = new ByteArrayOutputStream();
    }

    DriveStandIn(Path data) {
        this.data = data;
    }

    /**
     * Its paths under /host/www.googleapis.com/, and the upload path that the Drive client puts
     * right under the server's root whatever root URL it is given (/upload/drive/v3/...).
     */
    boolean handles(String path) {
        return path.startsWith("/host/" + HOST + "/") || path.startsWith("/upload/drive/");
    }

    synchronized void handle(HttpExchange exchange, String path) throws IOException {
        String rest = path.startsWith("/upload/") ? path.substring(1) : path.substring(("/host/" + HOST + "/").length());
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        byte[] body = body(exchange);
        // The Drive client gzips what it sends.
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            try (InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        String account = account(exchange);
        // Any bearer token is accepted and names the account's folder, unlike Drive, which checks
        // the token and answers 401 for one it does not accept.
        if (account == null) {
            send(exchange, 401, error(401, "Login Required"), JSON);
            return;
        }
        if (rest.equals("upload/drive/v3/files")) {
            String uploadType = query.getOrDefault("uploadType", "media");
            // Only resumable uploads are taken here; uploadType=media and multipart uploads, which
            // Drive also accepts, get 405.
            if (method.equals("POST") && uploadType.equals("resumable")) {
                begin(exchange, account, body);
            } else if (method.equals("PUT") && query.containsKey("upload_id")) {
                chunk(exchange, query.get("upload_id"), body);
            } else {
                send(exchange, 405, error(405, "Method not allowed"), JSON);
            }
            return;
        }
        if (rest.equals("drive/v3/files")) {
            if (method.equals("GET")) {
                // Query parameters such as q, fields, pageSize and pageToken are ignored, so every
                // file of the account comes back in one page with no nextPageToken, unlike Drive,
                // which filters by q and pages its results.
                send(exchange, 200, gson.toJson(list(account)).getBytes(StandardCharsets.UTF_8), JSON);
            } else {
                send(exchange, 405, error(405, "Method not allowed"), JSON);
            }
            return;
        }
        Matcher file = FILE.matcher(rest);
        if (!file.matches()) {
            send(exchange, 404, error(404, "Not Found"), JSON);
            return;
        }
        String id = file.group(1).replace("..", "");
        Path folder = folder(account);
        Path metadata = folder.resolve(id + ".json");
        if (!Files.isRegularFile(metadata)) {
            send(exchange, 404, error(404, "File not found: " + id + "."), JSON);
        } else if (method.equals("DELETE")) {
            Files.deleteIfExists(folder.resolve(id));
            Files.delete(metadata);
            send(exchange, 204, null, JSON);
        } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
            Path content = folder.resolve(id);
            // The content goes out with the JSON content type rather than the file's mimeType,
            // which Drive sends with the media.
            send(exchange, 200, Files.isRegularFile(content) ? Files.readAllBytes(content) : new byte[0], JSON);
        } else {
            // A GET without alt=media gets 405 here, where Drive answers with the file's metadata;
            // PATCH updates are refused the same way.
            send(exchange, 405, error(405, "Method not allowed"), JSON);
        }
    }

    /** A resumable upload begins: its session URI goes back in Location. */
    private void begin(HttpExchange exchange, String account, byte[] body) throws IOException {
        Upload upload = new Upload();
        upload.account = account;
        upload.metadata = body.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String type = exchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
        if (type != null && !upload.metadata.has("mimeType")) upload.metadata.addProperty("mimeType", type);
        String id = UUID.randomUUID().toString();
        uploads.put(id, upload);
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        exchange.getResponseHeaders().set("Location", "http://" + hostHeader + exchange.getRequestURI().getRawPath()
                + "?uploadType=resumable&upload_id=" + id);
        send(exchange, 200, new byte[0], JSON);
    }

    /**
     * A part of a resumable upload (Content-Range: bytes FIRST-LAST/TOTAL, TOTAL "*" while
     * unknown): 308 with the range received until the last part, then the new file's metadata.
     */
    private void chunk(HttpExchange exchange, String id, byte[] body) throws IOException {
        Upload upload = uploads.get(id);
        if (upload == null) {
            send(exchange, 404, error(404, "No such upload"), JSON);
            return;
        }
        upload.content.write(body);
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        String total = range == null ? String.valueOf(upload.content.size()) : range.substring(range.indexOf('/') + 1);
        if (total.equals("*") || Long.parseLong(total) > upload.content.size()) {
            if (upload.content.size() > 0) {
                exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.content.size() - 1));
            }
            send(exchange, 308, null, JSON);
            return;
        }
        uploads.remove(id);
        JsonObject file = store(upload.account, upload.metadata, upload.content.toByteArray());
        // All stored metadata is returned whatever fields asks for, where Drive returns only the
        // requested fields, or its default few.
        send(exchange, 200, gson.toJson(file).getBytes(StandardCharsets.UTF_8), JSON);
    }

    private JsonObject store(String account, JsonObject metadata, byte[] content) throws IOException {
        JsonObject file = metadata.deepCopy();
        String id = UUID.randomUUID().toString().replace("-", "");
        file.addProperty("kind", "drive#file");
        file.addProperty("id", id);
        if (!file.has("name")) file.addProperty("name", "Untitled");
        if (!file.has("originalFilename")) file.addProperty("originalFilename", file.get("name").getAsString());
        file.addProperty("size", String.valueOf(content.length));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        file.addProperty("createdTime", format.format(new Date()));
        Path folder = folder(account);
        Files.createDirectories(folder);
        Files.write(folder.resolve(id), content);
        Files.write(folder.resolve(id + ".json"), gson.toJson(file).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private JsonObject list(String account) throws IOException {
        JsonArray files = new JsonArray();
        Path folder = folder(account);
        if (Files.isDirectory(folder)) {
            try (DirectoryStream<Path> entries = Files.newDirectoryStream(folder, "*.json")) {
                for (Path entry : entries) {
                    files.add(JsonParser.parseString(new String(Files.readAllBytes(entry), StandardCharsets.UTF_8)));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "drive#fileList");
        answer.add("files", files);
        return answer;
    }

    private Path folder(String account) {
        return data.resolve("drive").resolve(account);
    }

    /** The bearer token of the request as a folder name, or null without one. */
    private static String account(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String token = authorization.substring("Bearer ".length()).trim().replaceAll("[^A-Za-z0-9@._+-]", "_");
        return token.isEmpty() || token.startsWith(".") ? null : token;
    }

    private static byte[] error(int code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", inner);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }
}
