// Stands in for the maker's server, which can't be had: a plain HTTP server on loopback that
// answers the app's actions from a data folder a tester writes (layout: README, "Stand-in
// server"; example: stubs/server/example). It keeps what the app sends in that folder, so the next
// download shows it.
//
// POST /api with the form field action_id: the action of app.model.ApiRequest; the answer is the
// JSON of its response class. GET or PUT /host/NAME/PATH: the file PATH of the outside host NAME
// (the CloudFront and S3 files, the machine-login host), read from or written to hosts/NAME/PATH;
// the AWS hosts are answered by AwsStandIn, Google Drive's by DriveStandIn.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class StandInServer {

    /** The STATUS_CODE of a wrong password or mail address (the app reports it as E9003). */
    public static final int WRONG_PASSWORD = 9003;
    /** The STATUS_CODE of an unknown auth key (E9001). */
    public static final int NOT_LOGGED_IN = 9001;
    private static final int SUCCESS = 10000;
    /** The STATUS_CODE of the mail login of an account that holds no card (E1027). */
    public static final int NO_CARD = 1027;
    /** The STATUS_CODE of a receipt the store has no record of (E9036). */
    public static final int RECEIPT_REFUSED = 9036;
    /** The STATUS_CODE of an app-control move from a phone that never asked for its app control (E9038). */
    public static final int UNKNOWN_PHONE = 9038;

    private final Path data;
    private final HttpServer http;
    private final AwsStandIn aws;
    private final DriveStandIn drive;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /** auth key -> account id of the logins of this run. */
    private final Map<String, Long> logins = new LinkedHashMap<>();

    private StandInServer(Path data, int port) throws IOException {
        this.data = data;
        this.aws = new AwsStandIn(data);
        this.drive = new DriveStandIn(data);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Serves dataFolder on 127.0.0.1:port (0 picks a free port) until stop(). */
    public static StandInServer start(Path dataFolder, int port) throws IOException {
        StandInServer server = new StandInServer(dataFolder, port);
        server.http.start();
        return server;
    }

    /** The base URL to put into the setting dlapp.api.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Copies a data folder (e.g. the example) to a fresh folder that a run may change. */
    public static void copyFolder(Path from, Path to) throws IOException {
        if (Files.exists(to)) {
            try (java.util.stream.Stream<Path> old = Files.walk(to)) {
                old.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        try (java.util.stream.Stream<Path> files = Files.walk(from)) {
            for (Path source : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(source).toString());
                if (Files.isDirectory(source)) Files.createDirectories(target);
                else Files.copy(source, target);
            }
        }
    }

    /** java server.StandInServer DATA_FOLDER [PORT]: serves the folder until killed. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8480);
        System.out.println("stand-in server: " + server.url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (drive.handles(path)) {
                drive.handle(exchange, path);
                return;
            }
            if (aws.handles(path)) {
                aws.handle(exchange, path);
                return;
            }
            if (path.startsWith("/host/")) {
                hostFile(exchange, data, path.substring("/host/".length()), new byte[0], "text/plain");
                return;
            }
            Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
            form.putAll(form(new String(body(exchange), StandardCharsets.UTF_8)));
            JsonObject answer;
            synchronized (this) {
                answer = answer(form.getOrDefault("action_id", ""), form);
            }
            send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0], "text/plain");
        }
    }

    /**
     * The file hosts/NAME of the data folder, an outside host's object: PUT (or POST) stores the
     * request's body in it, DELETE removes it, GET and HEAD read it, each with its ETag (the MD5 of
     * its content); without the file, 404 with notFound.
     */
    static void hostFile(HttpExchange exchange, Path data, String name, byte[] notFound, String type) throws IOException {
        Path file = data.resolve("hosts").resolve(name.replace("..", "")).normalize();
        String method = exchange.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            byte[] content = body(exchange);
            Files.createDirectories(file.getParent());
            Files.write(file, content);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
            send(exchange, 200, new byte[0], type);
        } else if (method.equals("DELETE")) {
            Files.deleteIfExists(file);
            send(exchange, 204, null, type);
        } else if (Files.isRegularFile(file)) {
            byte[] content = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
            if (method.equals("HEAD")) exchange.getResponseHeaders().set("Content-Length", Integer.toString(content.length));
            send(exchange, 200, method.equals("HEAD") ? null : content, "application/octet-stream");
        } else {
            send(exchange, 404, method.equals("HEAD") ? null : notFound, type);
        }
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(content)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** The fields of a URL-encoded form ("a=1&b=2"; none for null). */
    static Map<String, String> form(String raw) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String part : (raw == null ? "" : raw).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    // ---- actions ----

    private JsonObject answer(String action, Map<String, String> form) {
        switch (action) {
            case "WAPI-0001": return cardLogin(form);
            case "WAPI-0016": return accountLogin(form);
            case "WAPI-0017": return basicInfo(form);
            case "QRAPI-0001": return read("answers/QRAPI-0001.json");
            case "WAPI-0401": case "WAPI-0402": return appControl(action, form);
            default: break;
        }
        // The common news and banners (COM-) are everyone's: they carry no auth key.
        if (action.startsWith("COM-")) {
            JsonObject answer = ok();
            merge(answer, read("answers/" + action + ".json"));
            return answer;
        }
        JsonObject account = loggedIn(form);
        if (account == null) return status(NOT_LOGGED_IN);
        String cardId = form.getOrDefault("card_id", form.getOrDefault("ti", ""));
        // The receipt actions; 0303, 0306 and 0308 when they carry one (0303 without is the hold check).
        if (action.equals("WAPI-0302") || action.equals("WAPI-0305")
                || action.matches("WAPI-030[368]") && !form.getOrDefault("receipt", "").isEmpty()) {
            return receipt(action, account, cardId, form);
        }
        JsonObject answer = ok();
        // What the app sends is kept: the last form of each action beside the card's answers.
        if (isUpdate(action)) {
            keep(action, cardId, form);
        }
        // A created group's id (WAPI-0201), as the stand-in numbered it.
        if (action.equals("WAPI-0201")) answer.addProperty("GROUP_ID", Integer.parseInt(form.get("group_id")));
        merge(answer, read("answers/" + action + ".json"));
        merge(answer, read("cards/" + cardId + "/" + action + ".json"));
        // A block's answer is the card's block list after the change.
        if (action.equals("WAPI-0503")) {
            answer.add("UPDATE_BLOCK_LIST", list(read("cards/" + cardId + "/WAPI-0502.json"), "BLOCK_LIST"));
        }
        // A friend's profile and day data (WAPI-0509, 0510) are the answers of the friend's card.
        if (!isUpdate(action) && form.containsKey("target_card_id")) {
            merge(answer, read("cards/" + form.get("target_card_id") + "/" + action + ".json"));
        }
        merge(answer, read("groups/" + form.getOrDefault("group_id", "") + "/" + action + ".json"));
        // The download steps ask for what came after their last download.
        if (form.containsKey("last_data_time")) {
            keepAfter(answer, form.get("last_data_time"));
        }
        return answer;
    }

    /**
     * The app control of a phone (WAPI-0401, asked before a backup) and its move to the phone the
     * backup is restored on (WAPI-0402, sent before any login), kept in appcontrol.json by phone
     * id: a phone that asks is given its row (DEVICE_ID); the moved rows carry the new phone's id;
     * a move from a phone that never asked is refused.
     */
    private JsonObject appControl(String action, Map<String, String> form) {
        JsonObject phones = read("appcontrol.json");
        String phone = form.getOrDefault("phone_id", "");
        if (action.equals("WAPI-0402")) {
            JsonElement moved = phones.remove(form.getOrDefault("old_phone_id", ""));
            if (moved == null) return status(UNKNOWN_PHONE);
            for (JsonElement row : moved.getAsJsonArray()) row.getAsJsonObject().addProperty("DEVICE_ID", phone);
            phones.add(phone, moved);
        } else if (!phones.has(phone)) {
            JsonObject row = new JsonObject();
            row.addProperty("DEVICE_ID", phone);
            list(phones, phone).add(row);
        }
        write("appcontrol.json", phones);
        JsonObject answer = ok();
        answer.add("APP_CTL_LIST", phones.get(phone));
        return answer;
    }

    /** Drops the rows (by their TIME or DATE) that are not later than the time given. */
    private static void keepAfter(JsonObject answer, String lastDataTime) {
        String last = digits(lastDataTime);
        for (String key : new ArrayList<>(answer.keySet())) {
            if (!answer.get(key).isJsonArray()) continue;
            JsonArray kept = new JsonArray();
            for (JsonElement row : answer.getAsJsonArray(key)) {
                JsonObject o = row.isJsonObject() ? row.getAsJsonObject() : new JsonObject();
                JsonElement time = o.has("TIME") ? o.get("TIME") : o.get("DATE");
                if (time == null || digits(time.getAsString()).compareTo(last) > 0) kept.add(row);
            }
            answer.add(key, kept);
        }
    }

    /** A time's digits to the second ("2024-06-01" and "20240601000000" alike). */
    private static String digits(String time) {
        return (time.replaceAll("\\D", "") + "00000000000000").substring(0, 14);
    }

    /** Update actions (the app sends a change) as opposed to downloads. */
    private static boolean isUpdate(String action) {
        return action.equals("WAPI-0008") || action.equals("WAPI-0015") || action.equals("WAPI-0021")
                || action.equals("WAPI-0024") || action.equals("WAPI-0402")
                || action.compareTo("WAPI-0201") >= 0 && action.compareTo("WAPI-0215") <= 0
                || action.equals("WAPI-0503") || action.equals("WAPI-0504") || action.equals("WAPI-0506")
                || action.equals("WAPI-0508") || action.equals("WAPI-0511") || action.equals("WAPI-0605");
    }

    /**
     * Keeps the form in sent/ACTION.json (the last one of each card) and applies the changes the
     * downloads show: a favourite (WAPI-0508) edits the card's favourite list (WAPI-0507, with the
     * friend's row of its friend list, WAPI-0501), a block or unblock (WAPI-0503) its friend, block
     * and favourite lists (WAPI-0501, 0502, 0507), a group
     * name, comment, home shop or leader (WAPI-0208, 0206, 0205, 0207) the group's top (WAPI-0102), the main
     * group (WAPI-0204) the card's group list (WAPI-0101), a home shop (WAPI-0605) the card's
     * data (WAPI-0003), the notices from friends (WAPI-0506) the card's notice settings (WAPI-0505),
     * the notices to friends and the open my darts (WAPI-0504, 0511) the card's friend settings
     * (WAPI-0502).
     */
    private void keep(String action, String cardId, Map<String, String> form) {
        JsonObject sent = read("sent/" + action + ".json");
        sent.add(cardId, gson.toJsonTree(form));
        write("sent/" + action + ".json", sent);
        keepMembership(action, cardId, form);
        if (action.equals("WAPI-0508")) {
            String file = "cards/" + cardId + "/WAPI-0507.json";
            JsonObject favourites = read(file);
            JsonArray list = favourites.has("FAVORITE_FRIEND_LIST") ? favourites.getAsJsonArray("FAVORITE_FRIEND_LIST") : new JsonArray();
            JsonArray kept = new JsonArray();
            for (JsonElement friend : list) {
                if (!friend.getAsJsonObject().get("CARD_ID").getAsString().equals(form.get("target_card_id"))) kept.add(friend);
            }
            // FavoriteEditAction: 1 adds (the friend's row of the card's friend list, WAPI-0501), 2 deletes.
            boolean add = "1".equals(form.get("favorite_status"));
            String friendsFile = "cards/" + cardId + "/WAPI-0501.json";
            JsonObject friends = read(friendsFile);
            for (JsonElement friend : list(friends, "FRIEND_LIST")) {
                if (!friend.getAsJsonObject().get("CARD_ID").getAsString().equals(form.get("target_card_id"))) continue;
                friend.getAsJsonObject().addProperty("IS_FAVORITE_FLAG", add);
                if (add) kept.add(friend);
            }
            favourites.add("FAVORITE_FRIEND_LIST", kept);
            write(file, favourites);
            write(friendsFile, friends);
        } else if (action.equals("WAPI-0503")) {
            // A block (block_status 1, EditAction) moves the friend from the card's friend list
            // (WAPI-0501) to its block list (WAPI-0502), out of its favourites (WAPI-0507); an
            // unblock (2) moves it back to the friend list. The favourites count the friends too.
            boolean block = "1".equals(form.get("block_status"));
            String friendsFile = "cards/" + cardId + "/WAPI-0501.json";
            String blockedFile = "cards/" + cardId + "/WAPI-0502.json";
            JsonObject friends = read(friendsFile);
            JsonObject blocked = read(blockedFile);
            JsonArray from = list(block ? friends : blocked, block ? "FRIEND_LIST" : "BLOCK_LIST");
            JsonArray to = list(block ? blocked : friends, block ? "BLOCK_LIST" : "FRIEND_LIST");
            String favouritesFile = "cards/" + cardId + "/WAPI-0507.json";
            JsonObject favourites = read(favouritesFile);
            JsonArray favourite = list(favourites, "FAVORITE_FRIEND_LIST");
            for (JsonElement friend : from.deepCopy()) {
                if (friend.getAsJsonObject().get("CARD_ID").getAsString().equals(form.get("target_card_id"))) {
                    from.remove(friend);
                    friend.getAsJsonObject().addProperty("IS_FAVORITE_FLAG", false);
                    to.add(friend);
                }
            }
            for (JsonElement friend : favourite.deepCopy()) {
                if (friend.getAsJsonObject().get("CARD_ID").getAsString().equals(form.get("target_card_id"))) favourite.remove(friend);
            }
            friends.addProperty("FRIEND_COUNT", list(friends, "FRIEND_LIST").size());
            favourites.add("FRIEND_COUNT", friends.get("FRIEND_COUNT"));
            write(friendsFile, friends);
            write(blockedFile, blocked);
            write(favouritesFile, favourites);
        } else if (action.equals("WAPI-0605")) {
            // The card's new home shop, one of its visited shops (WAPI-0604), in its data (WAPI-0003).
            String file = "cards/" + cardId + "/WAPI-0003.json";
            JsonObject bundle = read(file);
            JsonObject user = bundle.has("DATA_BUNDLE") ? bundle.getAsJsonObject("DATA_BUNDLE").getAsJsonObject("USER_DATA") : null;
            JsonObject visited = read("cards/" + cardId + "/WAPI-0604.json");
            for (JsonElement shop : visited.has("SHOP_LIST") ? visited.getAsJsonArray("SHOP_LIST") : new JsonArray()) {
                JsonObject s = shop.getAsJsonObject();
                if (user != null && s.get("ENCRYPT_SHOP_ID").getAsString().equals(form.get("shop_id"))) {
                    user.add("HOME_SHOP_ID", s.get("SHOP_ID"));
                    user.add("ENCRYPT_HOME_SHOP_ID", s.get("ENCRYPT_SHOP_ID"));
                    user.add("HOME_SHOP_NAME", s.get("SHOP_NAME"));
                    write(file, bundle);
                }
            }
        } else if (action.equals("WAPI-0504") || action.equals("WAPI-0511")) {
            // setting: 1 on, 0 off.
            String file = "cards/" + cardId + "/WAPI-0502.json";
            JsonObject settings = read(file);
            settings.addProperty(action.equals("WAPI-0504") ? "PLAY_NOTICE_STATUS" : "MY_DARTS_OPEN_STATUS",
                    Integer.parseInt(form.getOrDefault("setting", "0")));
            write(file, settings);
        } else if (action.equals("WAPI-0506")) {
            // The notices from friends (WAPI-0505): the card's own setting and each listed friend's.
            String file = "cards/" + cardId + "/WAPI-0505.json";
            JsonObject notices = read(file);
            notices.addProperty("NOTICE_STATUS", Integer.parseInt(form.getOrDefault("setting", "0")));
            String[] cards = form.getOrDefault("target_card_id_list", "").split(",");
            String[] settings = form.getOrDefault("setting_list", "").split(",");
            for (JsonElement friend : list(notices, "FRIEND_NOTICE_STATUS_LIST")) {
                for (int i = 0; i < cards.length && i < settings.length; i++) {
                    if (friend.getAsJsonObject().get("CARD_ID").getAsString().equals(cards[i])) {
                        friend.getAsJsonObject().addProperty("STATUS", Integer.parseInt(settings[i]));
                    }
                }
            }
            write(file, notices);
        } else if (action.equals("WAPI-0204")) {
            // The card's main group (MAIN_GROUP_FLG) in its group list (WAPI-0101).
            String file = "cards/" + cardId + "/WAPI-0101.json";
            JsonObject groups = read(file);
            for (JsonElement group : list(groups, "GROUP_LIST")) {
                group.getAsJsonObject().addProperty("MAIN_GROUP_FLG", group.getAsJsonObject().get("GROUP_ID").getAsString().equals(form.get("group_id")) ? 1 : 0);
            }
            write(file, groups);
        } else if (action.matches("WAPI-020[5-8]")) {
            // The group's name, comment, home shop (one of the card's visited shops, WAPI-0604) or
            // leader in its top.
            String file = "groups/" + form.get("group_id") + "/WAPI-0102.json";
            JsonObject top = read(file);
            if (action.equals("WAPI-0208")) top.addProperty("GROUP_NAME", form.get("group_name"));
            if (action.equals("WAPI-0206")) top.addProperty("COMMENT", form.get("comment"));
            if (action.equals("WAPI-0207")) top.addProperty("LEADER_CARD_ID", Long.parseLong(form.get("card_id")));
            JsonObject visited = read("cards/" + cardId + "/WAPI-0604.json");
            for (JsonElement shop : action.equals("WAPI-0205") ? list(visited, "SHOP_LIST") : new JsonArray()) {
                if (shop.getAsJsonObject().get("SHOP_ID").getAsString().equals(form.get("shop_id"))) {
                    top.add("HOME_SHOP_ID", shop.getAsJsonObject().get("SHOP_ID"));
                    top.add("HOME_SHOP_NAME", shop.getAsJsonObject().get("SHOP_NAME"));
                }
            }
            write(file, top);
        }
    }

    /**
     * The group changes that later downloads show: a created group (WAPI-0201, its new GROUP_ID
     * in the form) with the card as its leader and its founding in its history, a join (0203) that
     * turns the card's invitation into membership (the card's row as its own data has it), the
     * invitations made (0202) and declined or taken back (0214) in the group's invitees (WAPI-0105)
     * and the invitee's invitations (WAPI-0101), the card's play visibility (0211) in its settings
     * (WAPI-0106), a member's role (0209) and a removal or leave (0210) in the group's top and
     * member lists (WAPI-0102, 0105) and in the member's group list (WAPI-0101), with the member count
     * in each member's group list (WAPI-0101) after a join, removal or leave; the group's rating
     * and figures follow its member rows (see figures).
     */
    private void keepMembership(String action, String cardId, Map<String, String> form) {
        String groupId = form.get("group_id");
        String groups = "cards/" + cardId + "/WAPI-0101.json";
        JsonObject list = read(groups);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if (action.equals("WAPI-0201") || action.equals("WAPI-0203")) {
            JsonObject group = new JsonObject();
            if (action.equals("WAPI-0201")) {
                int id = 1;
                while (Files.exists(data.resolve("groups/" + id))) id++;
                groupId = String.valueOf(id);
                form.put("group_id", groupId);
                group.addProperty("GROUP_NAME", form.get("group_name"));
                for (String file : new String[] {"WAPI-0102.json", "WAPI-0105.json"}) {
                    JsonObject top = new JsonObject();
                    top.addProperty("LEADER_CARD_ID", Long.parseLong(cardId));
                    top.addProperty("GROUP_NAME", form.get("group_name"));
                    if (file.equals("WAPI-0102.json")) {
                        // The founding (history 1, TrophyType.foundation), by the card.
                        JsonObject founding = new JsonObject();
                        founding.addProperty("SEQ_ID", 1);
                        founding.addProperty("CREATE_DATE", now);
                        founding.addProperty("HISTORY_ID", 1);
                        founding.addProperty("NICE_COUNT", 0);
                        founding.add("CARD_NAME", read("cards/" + cardId + "/profile.json").get("CARD_NAME"));
                        founding.addProperty("GROUP_NAME", form.get("group_name"));
                        list(top, "GROUP_HISTORY").add(founding);
                    }
                    write("groups/" + groupId + "/" + file, top);
                }
            }
            for (JsonElement invite : list(list, "INVITE_LIST").deepCopy()) {
                if (invite.getAsJsonObject().get("GROUP_ID").getAsString().equals(groupId)) {
                    list(list, "INVITE_LIST").remove(invite);
                    group.add("GROUP_NAME", invite.getAsJsonObject().get("GROUP_NAME"));
                }
            }
            group.addProperty("GROUP_ID", Integer.parseInt(groupId));
            group.addProperty("MAIN_GROUP_FLG", 0);
            group.addProperty("JOIN_DATE", now);
            group.add("LAST_HISTORY_DATE", group.get("JOIN_DATE"));
            JsonObject member = member(cardId);
            member.add("JOIN_DATE", group.get("JOIN_DATE"));
            member.addProperty("ROLL", action.equals("WAPI-0201") ? 1 : 0);
            for (String file : new String[] {"WAPI-0105.json", "WAPI-0102.json"}) {
                JsonObject members = read("groups/" + groupId + "/" + file);
                JsonArray rows = list(members, file.equals("WAPI-0102.json") ? "MEMBER_INFO" : "MEMBER_LIST");
                rows.add(member);
                for (JsonElement invite : list(members, "INVITE_MEMBER_LIST").deepCopy()) {
                    if (invite.getAsJsonObject().get("CARD_ID").getAsString().equals(cardId)) list(members, "INVITE_MEMBER_LIST").remove(invite);
                }
                group.addProperty("GROUP_MEMBER_COUNT", rows.size());
                if (file.equals("WAPI-0102.json")) figures(members);
                write("groups/" + groupId + "/" + file, members);
            }
            list(list, "GROUP_LIST").add(group);
            write(groups, list);
        } else if (action.equals("WAPI-0202") || action.equals("WAPI-0214")) {
            // Invited: each card of card_id_list, by the card; declined or taken back: the
            // card_id's invitation (the card's own when it is 0).
            boolean invite = action.equals("WAPI-0202");
            for (String invitee : invite ? form.getOrDefault("card_id_list", "").split(",") : new String[] {"0".equals(cardId) ? form.get("ti") : cardId}) {
                if (invitee.isEmpty()) continue;
                JsonObject row = new JsonObject();
                row.addProperty("GROUP_ID", Integer.parseInt(groupId));
                row.add("GROUP_NAME", read("groups/" + groupId + "/WAPI-0102.json").get("GROUP_NAME"));
                row.addProperty("CARD_ID", Long.parseLong(invitee));
                row.add("CARD_NAME", read("cards/" + invitee + "/profile.json").get("CARD_NAME"));
                row.addProperty("INVITE_CARD_ID", Long.parseLong(cardId));
                row.add("INVITE_CARD_NAME", read("cards/" + cardId + "/profile.json").get("CARD_NAME"));
                row.add("KAKIN", plan(invitee));
                row.addProperty("INVITE_DATE", now);
                row.addProperty("STATUS", 0);
                for (String file : new String[] {"groups/" + groupId + "/WAPI-0105.json", "cards/" + invitee + "/WAPI-0101.json"}) {
                    boolean ofCard = file.startsWith("cards/");
                    JsonObject rows = read(file);
                    JsonArray invites = list(rows, ofCard ? "INVITE_LIST" : "INVITE_MEMBER_LIST");
                    for (JsonElement old : invites.deepCopy()) {
                        if (old.getAsJsonObject().get(ofCard ? "GROUP_ID" : "CARD_ID").getAsString().equals(ofCard ? groupId : invitee)) invites.remove(old);
                    }
                    if (invite) invites.add(row);
                    if (invite || Files.exists(data.resolve(file))) write(file, rows);
                }
            }
        } else if (action.equals("WAPI-0211")) {
            // The form's comma-separated lists: the card's contents and configs, and each group's.
            JsonObject settings = read("cards/" + cardId + "/WAPI-0106.json");
            settings.add("CARD_CONFIG_LIST", configs(form, new String[] {"card_contents_list", "card_configs_list"}, "CONTENTS_ID", "CONFIG"));
            settings.add("GROUP_CONFIG_LIST", configs(form, new String[] {"group_contents_id_list", "group_config_list", "group_id_list"},
                    "CONTENTS_ID", "CONFIG", "GROUP_ID"));
            write("cards/" + cardId + "/WAPI-0106.json", settings);
        } else if (action.equals("WAPI-0209") || action.equals("WAPI-0210")) {
            for (String file : new String[] {"WAPI-0102.json", "WAPI-0105.json"}) {
                JsonObject members = read("groups/" + groupId + "/" + file);
                JsonArray rows = list(members, file.equals("WAPI-0102.json") ? "MEMBER_INFO" : "MEMBER_LIST");
                for (int i = rows.size() - 1; i >= 0; i--) {
                    JsonObject member = rows.get(i).getAsJsonObject();
                    if (!member.get("CARD_ID").getAsString().equals(cardId)) continue;
                    if (action.equals("WAPI-0210")) rows.remove(i);
                    else member.addProperty("ROLL", Integer.parseInt(form.getOrDefault("group_roll", "0")));
                }
                if (file.equals("WAPI-0102.json") && action.equals("WAPI-0210")) figures(members);
                write("groups/" + groupId + "/" + file, members);
            }
            if (action.equals("WAPI-0210")) {
                for (JsonElement group : list(list, "GROUP_LIST").deepCopy()) {
                    if (group.getAsJsonObject().get("GROUP_ID").getAsString().equals(groupId)) list(list, "GROUP_LIST").remove(group);
                }
                if (list.has("MAIN_GROUP_INFO") && list.getAsJsonObject("MAIN_GROUP_INFO").get("GROUP_ID").getAsString().equals(groupId)) {
                    list.remove("MAIN_GROUP_INFO");
                }
                write(groups, list);
            }
        }
        if (!action.equals("WAPI-0203") && !action.equals("WAPI-0210")) return;
        JsonArray rows = list(read("groups/" + groupId + "/WAPI-0105.json"), "MEMBER_LIST");
        for (JsonElement row : rows) {
            String file = "cards/" + row.getAsJsonObject().get("CARD_ID").getAsString() + "/WAPI-0101.json";
            JsonObject other = read(file);
            for (JsonElement group : list(other, "GROUP_LIST")) {
                if (group.getAsJsonObject().get("GROUP_ID").getAsString().equals(groupId)) group.getAsJsonObject().addProperty("GROUP_MEMBER_COUNT", rows.size());
            }
            if (Files.exists(data.resolve(file))) write(file, other);
        }
    }

    /**
     * A group's rating and figures in its top (WAPI-0102) from its member rows (MEMBER_INFO), as the
     * server works them out: the averages of the members' rating, 01 and cricket stats and win rates
     * (their CURRENT_DATA), count-up average and days since their darts start, and the best count-up
     * score; a figure that no member has is left out.
     */
    private static void figures(JsonObject top) {
        String[][] names = {{"GROUP_RATING", "RATING"}, {"GROUP_STATS_01", "STATS_01"}, {"GROUP_STATS_CRICKET", "STATS_CRICKET"},
                {"GROUP_WIN_RATE_01", "WIN_RATE_01"}, {"GROUP_WIN_RATE_CRICKET", "WIN_RATE_CRICKET"}, {"GROUP_COUNT_UP_AVG", "COUNT_UP_AVG"},
                {"GROUP_DATE_DIFF_AVG", "DARTS_START_DATE"}, {"GROUP_COUNT_UP_HISCORE", "COUNT_UP_HISCORE"}};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (String[] name : names) {
            double sum = 0, best = 0;
            int count = 0;
            for (JsonElement row : list(top, "MEMBER_INFO")) {
                JsonObject member = row.getAsJsonObject();
                JsonObject current = member.has("CURRENT_DATA") ? member.getAsJsonObject("CURRENT_DATA") : new JsonObject();
                JsonElement value = member.has(name[1]) ? member.get(name[1]) : current.get(name[1]);
                if (value == null || value.isJsonNull()) continue;
                double figure;
                if (name[1].equals("DARTS_START_DATE")) {
                    Date start = format.parse(value.getAsString(), new ParsePosition(0));
                    if (start == null) continue;
                    figure = (System.currentTimeMillis() - start.getTime()) / 86_400_000.0;
                } else figure = value.getAsDouble();
                sum += figure;
                best = count == 0 ? figure : Math.max(best, figure);
                count++;
            }
            top.remove(name[0]);
            if (count == 0) continue;
            if (name[0].equals("GROUP_COUNT_UP_HISCORE")) top.addProperty(name[0], Math.round(best));
            else if (name[0].equals("GROUP_DATE_DIFF_AVG")) top.addProperty(name[0], Math.round(sum / count));
            else top.addProperty(name[0], Math.round(sum / count * 100) / 100.0);
        }
    }

    /**
     * The card's row in a group's member lists, as the card's own data has it: its name and figures
     * (profile.json, the USER_DATA of its data, WAPI-0003, and its data as members compare it,
     * WAPI-0104), and its account's plan (KAKIN).
     */
    private JsonObject member(String cardId) {
        JsonObject card = read("cards/" + cardId + "/profile.json");
        JsonObject bundle = read("cards/" + cardId + "/WAPI-0003.json");
        if (bundle.has("DATA_BUNDLE")) merge(card, bundle.getAsJsonObject("DATA_BUNDLE").getAsJsonObject("USER_DATA"));
        JsonObject compared = read("cards/" + cardId + "/WAPI-0104.json");
        if (compared.has("COMPARE_USER_DATA")) merge(card, compared.getAsJsonObject("COMPARE_USER_DATA"));
        JsonObject member = new JsonObject();
        JsonObject current = new JsonObject();
        member.addProperty("CARD_ID", Long.parseLong(cardId));
        for (String name : new String[] {"CARD_NAME", "RING_NAME", "DARTS_START_DATE", "COUNT_UP_AVG"}) {
            if (card.has(name)) member.add(name, card.get(name));
        }
        if (card.has("HISCORE_COUNT_UP")) member.add("COUNT_UP_HISCORE", card.get("HISCORE_COUNT_UP"));
        for (String name : new String[] {"RATING", "RATING_REFERENCE", "STATS_01", "STATS_CRICKET", "PLAY_COUNT_01", "PLAY_COUNT_CRICKET", "PLAY_COUNT_COUNT_UP"}) {
            if (card.has(name)) current.add(name, card.get(name));
        }
        member.add("CURRENT_DATA", current);
        member.add("KAKIN", plan(cardId));
        return member;
    }

    /** The plan (KAKIN) of the account that holds the card; none for a card of no account. */
    private JsonElement plan(String cardId) {
        for (JsonElement a : accounts()) {
            for (JsonElement c : a.getAsJsonObject().getAsJsonArray("cards")) {
                if (c.getAsJsonObject().get("cardId").getAsString().equals(cardId)) return a.getAsJsonObject().get("plan");
            }
        }
        return null;
    }

    /** Rows of the named fields: the i-th row from the i-th number of each of the form's lists. */
    private static JsonArray configs(Map<String, String> form, String[] fields, String... names) {
        JsonArray rows = new JsonArray();
        String[][] lists = new String[fields.length][];
        for (int n = 0; n < fields.length; n++) lists[n] = form.getOrDefault(fields[n], "").split(",");
        for (int i = 0; i < lists[0].length && !lists[0][i].isEmpty(); i++) {
            JsonObject row = new JsonObject();
            for (int n = 0; n < names.length && i < lists[n].length; n++) row.addProperty(names[n], Long.parseLong(lists[n][i]));
            rows.add(row);
        }
        return rows;
    }

    /**
     * A Play receipt to verify (WAPI-0302 standard, 0305 premium, 0303), send (0306) or check
     * (0308): the store's record of it is receipts.json of the data folder (purchase token -> the
     * plan it pays for, as KAKIN). A known receipt sets the account's plan, which its next login
     * answers; another is refused.
     */
    private JsonObject receipt(String action, JsonObject account, String cardId, Map<String, String> form) {
        keep(action, cardId, form);
        JsonObject sent = JsonParser.parseString(form.getOrDefault("receipt", "{}")).getAsJsonObject();
        String token = sent.has("purchaseToken") ? sent.get("purchaseToken").getAsString() : "";
        JsonObject store = read("receipts.json");
        if (!store.has(token)) return status(RECEIPT_REFUSED);
        JsonObject file = read("accounts.json");
        for (JsonElement a : file.getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("accountId").equals(account.get("accountId"))) {
                a.getAsJsonObject().add("plan", store.get(token));
            }
        }
        write("accounts.json", file);
        return ok();
    }

    /** The object's array under the name, added empty when missing. */
    private static JsonArray list(JsonObject object, String name) {
        if (!object.has(name)) object.add(name, new JsonArray());
        return object.getAsJsonArray(name);
    }

    private JsonObject cardLogin(Map<String, String> form) {
        JsonObject account = null;
        JsonObject card = null;
        for (JsonElement a : accounts()) {
            for (JsonElement c : a.getAsJsonObject().getAsJsonArray("cards")) {
                if (c.getAsJsonObject().get("cardId").getAsString().equals(form.get("card_id"))) {
                    account = a.getAsJsonObject();
                    card = c.getAsJsonObject();
                }
            }
        }
        if (account == null || !passwordMatches(card, form)) return status(WRONG_PASSWORD);
        JsonObject changed = planChange(account);
        if (changed != null) return changed;
        JsonObject answer = ok();
        String authKey = login(account);
        answer.addProperty("AUTH_KEY", authKey);
        answer.addProperty("API_KEY", authKey);
        answer.addProperty("ACCOUNT_ID", account.get("accountId").getAsLong());
        answer.addProperty("PLAYER_ID", account.get("playerId").getAsLong());
        answer.addProperty("USER_ID", card.get("cardId").getAsLong());
        answer.addProperty("KAKIN", account.get("plan").getAsInt());
        merge(answer, read("answers/WAPI-0001.json"));
        answer.addProperty("SYSATIX_DATE", sysatixDate(answer));
        answer.add("ACCOUNT_DATA", accountData(account));
        answer.add("USER_DATA_LIST", cards(account, "USER_ID"));
        return answer;
    }

    /**
     * The mail login: the mail address, plain or as the login answered it (ENCRYPT_MAIL_ADDRESS),
     * and the password, plain (pass) or as the login answered it (encrypt_password).
     */
    private JsonObject accountLogin(Map<String, String> form) {
        for (JsonElement a : accounts()) {
            JsonObject account = a.getAsJsonObject();
            if (!account.has("mail")) continue;
            String mail = account.get("mail").getAsString();
            String sentMail = form.getOrDefault("mail_address", "");
            if (mail.equals(sentMail) || sealed(mail).equals(sentMail)) {
                boolean sealedPassword = account.has("password")
                        && sealed(account.get("password").getAsString()).equals(form.get("encrypt_password"));
                if (!sealedPassword && !passwordMatches(account, form)) return status(WRONG_PASSWORD);
                JsonObject changed = planChange(account);
                if (changed != null) return changed;
                JsonObject answer = ok();
                answer.addProperty("AUTH_KEY", login(account));
                answer.addProperty("ENCRYPT_MAIL_ADDRESS", sealed(mail));
                if (account.has("password")) answer.addProperty("ENCRYPT_PASSWORD", sealed(account.get("password").getAsString()));
                answer.addProperty("SUSPENSION_STATUS", account.has("suspended") && account.get("suspended").getAsBoolean() ? 1 : 0);
                if (account.getAsJsonArray("cards").size() == 0) answer.addProperty("STATUS_CODE", NO_CARD);
                return answer;
            }
        }
        return status(WRONG_PASSWORD);
    }

    /**
     * A plan that ended since the account's last login ("planChange" in accounts.json: 3001 for an
     * account of one card, 3002 of several, the codes the app reads as E3001, E3002) is what its
     * next login answers, once; the account's plan is free from then on.
     */
    private JsonObject planChange(JsonObject account) {
        if (!account.has("planChange")) return null;
        JsonObject file = read("accounts.json");
        for (JsonElement a : file.getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("accountId").equals(account.get("accountId"))) {
                a.getAsJsonObject().remove("planChange");
                a.getAsJsonObject().addProperty("plan", 0);
            }
        }
        write("accounts.json", file);
        return status(account.get("planChange").getAsInt());
    }

    /** The stand-in's sealed form of a mail address or password: "enc-" and its SHA-256 in hex. */
    private static String sealed(String text) {
        try {
            StringBuilder hex = new StringBuilder("enc-");
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject basicInfo(Map<String, String> form) {
        JsonObject account = loggedIn(form);
        if (account == null) return status(NOT_LOGGED_IN);
        JsonObject answer = ok();
        merge(answer, read("answers/WAPI-0017.json"));
        answer.addProperty("SYSATIX_DATE", sysatixDate(answer));
        answer.add("ACCOUNT_DATA", accountData(account));
        answer.add("CARD_DATA_LIST", cards(account, "TO_ID"));
        return answer;
    }

    /**
     * The machines' day (yyyy-MM-dd): today's date, or yesterday's before the day's end time
     * SYSATIX_END_TIME (HH:mm:ss) that the answer carries.
     */
    private static String sysatixDate(JsonObject answer) {
        long now = System.currentTimeMillis();
        if (answer.has("SYSATIX_END_TIME")) {
            String[] end = answer.get("SYSATIX_END_TIME").getAsString().split(":");
            now -= ((Long.parseLong(end[0]) * 60 + Long.parseLong(end[1])) * 60 + Long.parseLong(end[2])) * 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now));
    }

    /** A card's "password" (plain, sent as pass) or "passHash" (sent as pass_hash) must match. */
    private static boolean passwordMatches(JsonObject holder, Map<String, String> form) {
        String pass = form.get("pass");
        if (pass == null) pass = form.get("encrypt_password");
        if (holder.has("password") && holder.get("password").getAsString().equals(pass)) return true;
        return holder.has("passHash") && holder.get("passHash").getAsString().equals(form.get("pass_hash"));
    }

    private String login(JsonObject account) {
        String authKey = UUID.randomUUID().toString();
        logins.put(authKey, account.get("accountId").getAsLong());
        JsonObject sent = read("sent/logins.json");
        sent.addProperty(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + " " + authKey,
                account.get("accountId").getAsLong());
        write("sent/logins.json", sent);
        return authKey;
    }

    private JsonObject loggedIn(Map<String, String> form) {
        Long accountId = logins.get(form.getOrDefault("auth_key", ""));
        if (accountId == null) return null;
        for (JsonElement a : accounts()) {
            if (a.getAsJsonObject().get("accountId").getAsLong() == accountId) return a.getAsJsonObject();
        }
        return null;
    }

    private JsonObject accountData(JsonObject account) {
        JsonObject data = new JsonObject();
        data.addProperty("ACCOUNT_ID", account.get("accountId").getAsLong());
        data.addProperty("PLAYER_ID", account.get("playerId").getAsLong());
        data.addProperty("KAKIN", account.get("plan").getAsInt());
        data.addProperty("COUNTRY_ID", account.has("countryId") ? account.get("countryId").getAsInt() : 0);
        data.addProperty("CARRIER", account.has("carrier") ? account.get("carrier").getAsInt() : 0);
        return data;
    }

    /** The account's cards as UserDataResponse, each card's id under idName and CARD_ID. */
    private JsonArray cards(JsonObject account, String idName) {
        JsonArray list = new JsonArray();
        for (JsonElement c : account.getAsJsonArray("cards")) {
            JsonObject card = c.getAsJsonObject();
            JsonObject user = read("cards/" + card.get("cardId").getAsString() + "/profile.json");
            user.addProperty(idName, card.get("cardId").getAsLong());
            user.addProperty("CARD_ID", card.get("cardId").getAsLong());
            list.add(user);
        }
        return list;
    }

    // ---- data folder ----

    private JsonArray accounts() {
        JsonObject file = read("accounts.json");
        return file.has("accounts") ? file.getAsJsonArray("accounts") : new JsonArray();
    }

    private JsonObject read(String name) {
        Path file = data.resolve(name);
        if (!Files.isRegularFile(file)) return new JsonObject();
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void write(String name, JsonObject value) {
        Path file = data.resolve(name);
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, gson.toJson(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
    }

    private static JsonObject ok() {
        JsonObject answer = status(SUCCESS);
        answer.addProperty("SERVER_TIME", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        return answer;
    }

    private static JsonObject status(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("STATUS_CODE", code);
        return answer;
    }
}
