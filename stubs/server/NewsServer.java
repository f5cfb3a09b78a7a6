/*
 * Stand-in for the app's news server (stubs/, see README "Stand-ins"): a small HTTP server on a
 * ServerSocket, one connection a request. It answers the config document at the path the app asks,
 * with servers[0] pointing at itself, and the operations that config names, from the data files in
 * stubs/server/data: the menu with its rubrics, the digest, news lists and article details. On the
 * same port it takes the app's websockets (RFC 6455 handshake, text frames) and pushes the region's
 * hot news to each hot-news subscriber. The weather API (/api/v1/...) answers cities, current weather
 * and forecasts from weather.json; the exchange API (/api/v1/exchange/...) rates, bank offers and cities
 * from exchange.json; any /images/ path, one plain placeholder picture (image.png). It keeps the
 * accounts that clients register, in memory: a login
 * with its password makes an access token (its profile edited with postEditProfile), and a code (printed, as an SMS would carry it) confirms a
 * phone or changes a password. The comments of a record come from comments.json and what clients post,
 * as a tree of answers or as the ones newer than a date; votes and complaints on them are taken too,
 * and a profile's comments and the answers to them are listed (comments.json also holds the rules page).
 * The company's links and legal info (getCompanyData) and the registration's rules page ("credits") come from company.json.
 * The stories strip's stories with their slides (getStories) come from stories.json; a reaction to a
 * slide (putStoryReaction) is kept, one a device.
 * It serves the remote config's values (remote-config.json), which point the LiveInternet counter
 * here and list the profile's notifications, and records the counters' hits.
 * It takes feedback and problem reports. Of the records it counts hits, takes mistake reports, one
 * vote a device on a record and answers to
 * a record's polls (kept in memory), and answers the posts of a record's online translation.
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.NewsServer -Dexec.arguments=8080
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class NewsServer {
    public static final String CONFIG_PATH = "/v2/public/configs/nuevo/android/";

    private final Gson gson = new Gson();
    private final ServerSocket socket;
    private final JsonObject config;
    private final JsonObject menu;
    private final JsonObject digest;
    private final JsonArray articles;
    private final JsonObject hotNews;
    private final JsonObject weather;
    private final JsonObject exchange;
    private final JsonObject comments;
    private final JsonObject company;
    private final JsonObject stories;
    private final JsonObject remoteConfig;
    /** The one picture that answers every /images/ path: a plain placeholder. */
    private final byte[] image;
    private final List<String> counterHits = new ArrayList<>();
    private final Map<String, String> storyReactions = new HashMap<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Random random = new Random();
    private long lastCommentId = 6000;
    private final Map<String, Set<String>> readAnswers = new HashMap<>();
    private final Map<String, Long> hits = new HashMap<>();
    private final List<Map<String, String>> mistakes = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();

    /** The feedback and problem reports taken so far, each with its fields ("files": how many photos). */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }
    /** The counters' requests taken (LiveInternet's /hit;..., Mediascope's /e/ec01...), oldest first. */
    public synchronized List<String> counterHits() {
        return new ArrayList<>(counterHits);
    }
    /** The hits counted for a record. */
    public synchronized long hits(String recordId) {
        return hits.getOrDefault(recordId, 0L);
    }
    /** A record's comments as kept, oldest first: "parentId nick: text". */
    public synchronized List<String> comments(String recordId) {
        List<String> list = new ArrayList<>();
        JsonArray all = comments.getAsJsonObject("records").getAsJsonArray(recordId);
        if (all != null) for (JsonElement c : all) {
            JsonObject found = c.getAsJsonObject();
            list.add(found.get("parentId").getAsString() + " " + found.getAsJsonObject("user").get("nick").getAsString() + ": " + found.get("text").getAsString());
        }
        return list;
    }
    /** The mistake reports taken, oldest first. */
    public synchronized List<Map<String, String>> mistakes() {
        return new ArrayList<>(mistakes);
    }
    private final Map<String, String> votes = new HashMap<>();
    private final Map<String, Map<String, Long>> polls = new HashMap<>();
    /** The open new-comments sockets by region: a comment posted in a region is pushed to them. */
    private final Map<String, List<OutputStream>> commentSockets = new HashMap<>();

    public NewsServer(int port, Path dataDir) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        config = read(dataDir.resolve("config.json")).getAsJsonObject();
        menu = read(dataDir.resolve("menu.json")).getAsJsonObject();
        digest = read(dataDir.resolve("digest.json")).getAsJsonObject();
        articles = read(dataDir.resolve("articles.json")).getAsJsonArray();
        hotNews = read(dataDir.resolve("hot-news.json")).getAsJsonObject();
        weather = read(dataDir.resolve("weather.json")).getAsJsonObject();
        exchange = read(dataDir.resolve("exchange.json")).getAsJsonObject();
        comments = read(dataDir.resolve("comments.json")).getAsJsonObject();
        company = read(dataDir.resolve("company.json")).getAsJsonObject();
        stories = read(dataDir.resolve("stories.json")).getAsJsonObject();
        remoteConfig = read(dataDir.resolve("remote-config.json")).getAsJsonObject();
        image = Files.readAllBytes(dataDir.resolve("image.png"));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        NewsServer server = new NewsServer(port, data);
        server.start();
        System.out.println("News server at " + server.url() + CONFIG_PATH + "?regionId=54");
    }

    public void start() {
        new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> serve(client)).start();
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        }, "news-server").start();
    }

    public void stop() throws IOException {
        socket.close();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** A data file, with "{server}" in its texts (image URLs) made this server's address. */
    private JsonElement read(Path file) throws IOException {
        return gson.fromJson(Files.readString(file).replace("{server}", url()), JsonElement.class);
    }

    /** One request: a websocket upgrade is kept open, any other gets its answer and is closed. */
    private void serve(Socket client) {
        try (client) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            URI uri = URI.create(requestLine[1]);
            OutputStream out = client.getOutputStream();
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                subscribe(in, out, uri, headers.get("sec-websocket-key"));
                return;
            }
            if (uri.getPath().startsWith("/images/")) {
                send(out, 200, "image/png", image);
                return;
            }
            String form = new String(in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0"))),
                    StandardCharsets.UTF_8);
            Answer answer;
            try {
                answer = handle(requestLine[0], uri, headers, form);
            } catch (RuntimeException e) {
                answer = new Answer(500, error(e.toString()));
            }
            send(out, answer.status, "application/json; charset=utf-8", gson.toJson(answer.body).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            System.err.println("news server: " + e);
        }
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + " \r\nContent-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private Answer handle(String method, URI uri, Map<String, String> headers, String form) {
        String path = uri.getPath();
        Map<String, String> params = query(uri.getRawQuery());
        if (!headers.getOrDefault("content-type", "").startsWith("multipart/form-data")) params.putAll(query(form));
        params.put("X-App-Session", headers.get("x-app-session"));
        params.put("X-App-Auth", headers.get("x-app-auth"));
        params.put("X-App-Device-Id", headers.get("x-app-device-id"));
        if (headers.containsKey("vote")) params.put("vote", headers.get("vote"));
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) params.putAll(fields(form, type));
        if (type.startsWith("multipart/form-data")) params.put("answer", String.join(",", parts(form, type)));
        if (path.equals(CONFIG_PATH)) return config(params.get("regionId"));
        if (path.equals("/remote-config")) return new Answer(200, remoteConfig);
        if (path.startsWith("/hit;") || path.startsWith("/e/ec01")) {
            synchronized (this) {
                counterHits.add(uri.toString());
            }
            return new Answer(200, new JsonObject());
        }
        if (path.startsWith("/api/v1/exchange/")) return exchange(path, params);
        if (path.startsWith("/api/v1/")) return weather(path, params);
        for (Map.Entry<String, JsonElement> entry : config.getAsJsonObject("paths").entrySet()) {
            JsonObject operation = entry.getValue().getAsJsonObject().getAsJsonObject(method.toLowerCase());
            if (operation != null && matches(entry.getKey(), path, params)) {
                return answer(operation.get("operationId").getAsString(), params);
            }
        }
        return new Answer(404, error("no operation at " + method + " " + path));
    }

    /** The config of a known region, with this server as servers[0]; any other region is an error. */
    private Answer config(String regionId) {
        JsonElement region = regionId == null ? null : config.getAsJsonObject("regions").get(regionId);
        if (region == null) return new Answer(404, error("unknown region: " + regionId));
        JsonObject server = new JsonObject();
        server.addProperty("url", url());
        JsonArray servers = new JsonArray();
        servers.add(server);
        JsonObject document = new JsonObject();
        document.add("servers", servers);
        document.add("paths", config.get("paths"));
        document.add("x-custom", region);
        return new Answer(200, document);
    }

    /** Cities of a region or with a title that holds "q"; current weather or forecasts of the aliases in "city". */
    private Answer weather(String path, Map<String, String> params) {
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        if (path.equals("/api/v1/cities")) {
            String q = params.getOrDefault("q", "").toLowerCase();
            for (JsonElement city : weather.getAsJsonArray("cities")) {
                JsonObject c = city.getAsJsonObject();
                if (params.containsKey("q") ? c.get("title").getAsString().toLowerCase().contains(q)
                        : c.get("region").getAsString().equals(params.get("region"))) list.add(c);
            }
            result.add("cities", list);
            return new Answer(200, result);
        }
        JsonObject byCity = weather.getAsJsonObject(path.substring(path.lastIndexOf('/') + 1));
        if (!path.startsWith("/api/v1/forecasts/") || byCity == null) return new Answer(404, error("no weather at " + path));
        for (String alias : params.getOrDefault("city", "").split(",")) {
            JsonElement data = byCity.get(alias);
            if (data != null && data.isJsonArray()) list.addAll(data.getAsJsonArray());
            else if (data != null) list.add(data);
        }
        result.add("forecasts", list);
        return new Answer(200, result);
    }

    /**
     * Rates (currencies, metals) as of "date" (the latest day on or before it), a city's offers as of
     * "date", or a state's cities; anything not in exchange.json is a 404 error.
     */
    private Answer exchange(String path, Map<String, String> params) {
        String name = path.substring("/api/v1/exchange/".length());
        JsonElement data = exchange.get(name);
        String key = name.equals("offers") ? params.get("city") : name.equals("cities") ? params.get("state") : null;
        if (data != null && key != null) data = data.getAsJsonObject().get(key);
        if (data != null && !name.equals("cities")) {
            String date = params.getOrDefault("date", "");
            String day = null;
            for (String d : data.getAsJsonObject().keySet()) if (d.compareTo(date) <= 0 && (day == null || d.compareTo(day) > 0)) day = d;
            data = day == null ? null : data.getAsJsonObject().get(day);
        }
        return data == null ? new Answer(404, error("no exchange data at " + path + " " + params)) : new Answer(200, data);
    }

    /** A config path such as /v1/records/{recordId}/ matches when its fixed parts do; its names go to params. */
    private static boolean matches(String pattern, String path, Map<String, String> params) {
        String[] want = pattern.split("/");
        String[] got = path.split("/");
        if (want.length != got.length) return false;
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].startsWith("{") && want[i].endsWith("}")) {
                found.put(want[i].substring(1, want[i].length() - 1), got[i]);
            } else if (!want[i].equals(got[i])) {
                return false;
            }
        }
        params.putAll(found);
        return true;
    }

    private Answer answer(String operationId, Map<String, String> params) {
        switch (operationId) {
            case "getMenu":
                return new Answer(200, menu);
            case "getDigest":
                return new Answer(200, result(digest()));
            case "getNewsList":
                return new Answer(200, result(list(params)));
            case "getRecord":
                // a record asked by its alias (url) instead of its id
                String id = params.getOrDefault("url", params.get("recordId"));
                JsonObject article = article(id);
                if (article == null) return new Answer(404, error("no record " + id));
                JsonObject data = new JsonObject();
                data.add("data", article);
                return new Answer(200, result(data));
            case "getSession":
            case "postRegister":
            case "postResendCode":
            case "postConfirmCode":
            case "postChangePassword":
            case "getUserDetail":
            case "getUserProfile":
            case "postEditProfile":
            case "getUserAccount":
                return account(operationId, params);
            case "getComments":
            case "getNewComments":
            case "postSendComment":
            case "putCommentVotes":
            case "postCommentComplaint":
            case "getCommentsComplainReasons":
                return comments(operationId, params);
            case "getUserComments":
            case "getNewAnswers":
            case "deleteNewAnswers":
                return profileComments(operationId, params);
            case "getCompanyData":
                return new Answer(200, company);
            case "getStories":
                return new Answer(200, stories);
            case "putStoryReaction":
                return storyReaction(params);
            case "getStaticPage":
                if (!"rules".equals(params.get("name")) && !"credits".equals(params.get("name"))) return new Answer(404, error("no page " + params.get("name")));
                JsonObject text = new JsonObject();
                text.add("text", "credits".equals(params.get("name")) ? company.get("credits") : comments.get("rules"));
                JsonObject page = new JsonObject();
                page.add("data", text);
                JsonObject staticPage = new JsonObject();
                staticPage.add("static_page", page);
                return new Answer(200, staticPage);
            case "putHits":
            case "postSendMistake":
            case "getArticleVotes":
            case "putArticleVotes":
            case "getPosts":
            case "getPolls":
            case "postPolls":
                return records(operationId, params);
            case "postFeedback":
            case "postProblem":
                return support(operationId, params);
            default:
                return new Answer(501, error("not served yet: " + operationId));
        }
    }

    /**
     * The account operations. A session is a public key that getSession gave out; the app sends it
     * signed, as "1:" + key + signature. Errors carry the server's text in "detail".
     */
    private synchronized Answer account(String operationId, Map<String, String> params) {
        JsonObject result = new JsonObject();
        String login = params.get("login");
        JsonObject user = login == null ? null : accounts.get(login);
        if (operationId.equals("getSession") && login == null) {
            String key = UUID.randomUUID().toString();
            sessions.add(key);
            result.addProperty("publicKey", key);
            result.addProperty("expiresIn", 3600);
            return new Answer(200, result);
        }
        if (operationId.equals("getUserAccount")) {
            user = accounts.get(tokens.get(String.valueOf(params.get("X-App-Auth"))));
            if (user == null) return new Answer(401, detail("Вы не авторизованы"));
            result.addProperty("hasProfile", true);
            result.add("login", user.get("login"));
            return new Answer(200, result);
        }
        if (operationId.equals("getUserProfile") || operationId.equals("postEditProfile")) {
            user = accounts.get(tokens.get(String.valueOf(params.get("X-App-Auth"))));
            // Without a signed-in account, another reader's public profile by its id (profileId).
            if (user == null && operationId.equals("getUserProfile")) user = reader(params.get("profileId"));
            if (user == null) return new Answer(401, detail("Вы не авторизованы"));
            // An edit keeps the fields it sends on the account; the profile then answers with them.
            if (operationId.equals("postEditProfile")) {
                for (String field : new String[] {"nick", "avatar", "sex", "birthday", "about"}) {
                    if (params.get(field) != null) user.addProperty(field, params.get(field));
                }
            }
            JsonObject data = new JsonObject();
            data.add("id", user.get("id"));
            data.addProperty("nick", user.has("nick") ? user.get("nick").getAsString() : user.get("login").getAsString());
            for (String field : new String[] {"avatar", "sex", "birthday", "about"}) {
                if (user.has(field)) data.add(field, user.get(field));
            }
            if (user.get("login").getAsString().contains("@")) data.add("email", user.get("login"));
            JsonObject profile = new JsonObject();
            profile.add("data", data);
            result.add("profile", profile);
            return new Answer(200, result);
        }
        if (operationId.equals("getSession")) {
            if (user == null) return new Answer(400, detail("Пользователь не найден"));
            if (!user.get("password").getAsString().equals(params.get("password"))) {
                return new Answer(400, detail("Неверно введён логин или пароль"));
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, login);
            result.addProperty("accessToken", token);
            result.addProperty("userId", user.get("id").getAsString());
            return new Answer(200, result);
        }
        String session = String.valueOf(params.get("X-App-Session"));
        if (sessions.stream().noneMatch(key -> session.startsWith("1:" + key))) {
            return new Answer(401, detail("Требуется авторизация"));
        }
        if (operationId.equals("postRegister")) {
            if (user != null) return new Answer(400, detail("Пользователь уже существует"));
            user = new JsonObject();
            user.addProperty("id", String.valueOf(accounts.size() + 1));
            user.addProperty("login", login);
            user.addProperty("password", params.get("password"));
            accounts.put(login, user);
            sendCode(user);
            result.add("userId", user.get("id"));
            return new Answer(200, result);
        }
        if (user == null) return new Answer(400, detail("Пользователь не найден"));
        switch (operationId) {
            case "postResendCode":
                sendCode(user);
                result.addProperty("restoreType", login.contains("@") ? "email" : "phone");
                return new Answer(200, result);
            case "getUserDetail":
                result.addProperty("status", 200);
                return new Answer(200, result);
            default:
                if (!user.get("code").getAsString().equals(params.get("code"))) {
                    return new Answer(400, detail("Неверный код"));
                }
                if (operationId.equals("postChangePassword")) {
                    user.addProperty("password", params.get("password"));
                    result.addProperty("status", 200);
                } else {
                    result.add("userId", user.get("id"));
                }
                return new Answer(200, result);
        }
    }

    /**
     * The comments operations. A record's comments are kept flat; getComments gives one page of its
     * root comments (oldest first, newest with sort=desc) with their answers nested under each,
     * getNewComments those posted since searchDate (Unix seconds). A comment posted with a known
     * X-App-Auth is signed by that account, any other by its nick.
     */
    private synchronized Answer comments(String operationId, Map<String, String> params) {
        JsonObject result = new JsonObject();
        JsonObject data = new JsonObject();
        if (operationId.equals("getCommentsComplainReasons")) {
            result.add("data", comments.get("complainReasons"));
            return new Answer(200, result);
        }
        JsonObject records = comments.getAsJsonObject("records");
        if (!records.has(params.get("recordId"))) records.add(params.get("recordId"), new JsonArray());
        JsonArray all = records.getAsJsonArray(params.get("recordId"));
        switch (operationId) {
            case "getComments":
                List<JsonObject> roots = new ArrayList<>();
                for (JsonElement c : all) if (c.getAsJsonObject().get("parentId").getAsLong() == 0) roots.add(c.getAsJsonObject());
                if ("desc".equals(params.get("sort"))) Collections.reverse(roots);
                int page = Integer.parseInt(params.getOrDefault("page", "1"));
                int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "20"));
                JsonArray branches = new JsonArray();
                for (int i = (page - 1) * pageSize; i < Math.min(roots.size(), page * pageSize); i++) branches.add(branch(roots.get(i), all));
                JsonObject meta = new JsonObject();
                meta.addProperty("commentsCount", all.size());
                meta.addProperty("total", roots.size());
                data.add("commentBranches", branches);
                data.add("meta", meta);
                break;
            case "getNewComments":
                long since = Long.parseLong(params.getOrDefault("searchDate", "0"));
                JsonArray list = new JsonArray();
                for (JsonElement c : all) {
                    if (list.size() < Integer.parseInt(params.getOrDefault("limit", "20"))
                            && OffsetDateTime.parse(c.getAsJsonObject().get("date").getAsString()).toEpochSecond() >= since) list.add(c);
                }
                data.add("data", list);
                break;
            case "postSendComment":
                JsonObject account = accounts.get(tokens.get(String.valueOf(params.get("X-App-Auth"))));
                JsonObject user = new JsonObject();
                user.addProperty("id", account == null ? 0 : account.get("id").getAsLong());
                user.addProperty("nick", account == null ? params.getOrDefault("nick", "") : account.get("login").getAsString());
                JsonObject comment = new JsonObject();
                comment.addProperty("id", ++lastCommentId);
                comment.addProperty("parentId", Long.parseLong(params.getOrDefault("parentId", "0")));
                comment.addProperty("date", OffsetDateTime.now().withNano(0).toString());
                comment.addProperty("text", params.get("text"));
                comment.add("user", user);
                comment.addProperty("votesPlus", 0);
                comment.addProperty("votesMinus", 0);
                all.add(comment);
                result.add("data", comment);
                pushNewComment(params.getOrDefault("regionId", ""), params.get("recordId"), comment);
                return new Answer(200, result);
            default:
                for (JsonElement c : all) {
                    JsonObject found = c.getAsJsonObject();
                    if (!found.get("id").getAsString().equals(params.get("commentId"))) continue;
                    if (operationId.equals("postCommentComplaint")) {
                        data.addProperty("id", UUID.randomUUID().toString());
                        data.add("commentId", found.get("id"));
                        data.addProperty("createdAt", OffsetDateTime.now().withNano(0).toString());
                        data.addProperty("recordId", params.get("recordId"));
                        data.addProperty("text", params.get("text"));
                        result.add("data", data);
                        return new Answer(200, result);
                    }
                    String votes = "-1".equals(params.get("vote")) ? "votesMinus" : "votesPlus";
                    found.addProperty(votes, found.get(votes).getAsInt() + 1);
                    return new Answer(200, found);
                }
                return new Answer(404, error("no comment " + params.get("commentId")));
        }
        JsonObject container = new JsonObject();
        container.add("data", data);
        result.add("comments", container);
        return new Answer(200, result);
    }

    /**
     * A profile's comments over all records (getUserComments), or the answers to them that it has
     * not marked read (getNewAnswers, with the comments they answer as parents and their count as
     * total); deleteNewAnswers marks the given ids read.
     */
    private synchronized Answer profileComments(String operationId, Map<String, String> params) {
        String profileId = params.get("profileId");
        Set<String> read = readAnswers.computeIfAbsent(profileId, key -> new HashSet<>());
        JsonObject result = new JsonObject();
        if (operationId.equals("deleteNewAnswers")) {
            read.addAll(Arrays.asList(params.getOrDefault("ids", "").split(",\\s*")));
            result.addProperty("status", 200);
            return new Answer(200, result);
        }
        JsonArray list = new JsonArray();
        JsonObject parents = new JsonObject();
        for (Map.Entry<String, JsonElement> record : comments.getAsJsonObject("records").entrySet()) {
            JsonArray all = record.getValue().getAsJsonArray();
            for (JsonElement element : all) {
                JsonObject comment = element.getAsJsonObject().deepCopy();
                comment.addProperty("recordId", Long.parseLong(record.getKey()));
                if (operationId.equals("getUserComments")) {
                    if (!userOf(comment).equals(profileId)) continue;
                    JsonObject article = article(record.getKey());
                    comment.addProperty("recordTitle", article == null ? "" : article.get("header").getAsString());
                    comment.addProperty("isPublished", true);
                    list.add(comment);
                    continue;
                }
                for (JsonElement other : all) {
                    JsonObject parent = other.getAsJsonObject();
                    if (parent.get("id").getAsLong() == comment.get("parentId").getAsLong() && userOf(parent).equals(profileId)
                            && !userOf(comment).equals(profileId) && !read.contains(comment.get("id").getAsString())) {
                        list.add(comment);
                        parents.add(parent.get("id").getAsString(), parent);
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        if (operationId.equals("getUserComments")) {
            JsonObject meta = new JsonObject();
            meta.addProperty("total", list.size());
            data.add("data", list);
            data.add("meta", meta);
            result.add("user_comments.data", data);
        } else {
            data.add("answers", list);
            data.add("parents", parents);
            result.add("data", data);
            result.addProperty("total", list.size());
        }
        return new Answer(200, result);
    }

    /**
     * A reader's public profile by id: a registered account or a commentator of comments.json,
     * with its nick, avatar and sex only; null for an unknown id.
     */
    private JsonObject reader(String id) {
        JsonObject found = null;
        for (JsonObject account : accounts.values()) {
            if (account.get("id").getAsString().equals(id)) found = account;
        }
        for (Map.Entry<String, JsonElement> record : comments.getAsJsonObject("records").entrySet()) {
            for (JsonElement comment : record.getValue().getAsJsonArray()) {
                if (found == null && userOf(comment.getAsJsonObject()).equals(id)) found = comment.getAsJsonObject().getAsJsonObject("user");
            }
        }
        if (found == null) return null;
        JsonObject reader = new JsonObject();
        reader.add("id", found.get("id"));
        reader.addProperty("login", found.has("nick") ? found.get("nick").getAsString() : "");
        for (String field : new String[] {"nick", "avatar", "sex"}) {
            if (found.has(field)) reader.add(field, found.get(field));
        }
        return reader;
    }

    private static String userOf(JsonObject comment) {
        return comment.getAsJsonObject("user").get("id").getAsString();
    }

    /** A comment with the answers to it nested under it, to any depth. */
    /** Feedback and problem reports, kept in memory; one without its text is refused (status 400). */
    private synchronized Answer support(String operationId, Map<String, String> params) {
        JsonObject result = new JsonObject();
        result.addProperty("title", "Support");
        if (params.getOrDefault(operationId.equals("postFeedback") ? "message" : "description", "").isEmpty()) {
            result.addProperty("status", 400);
            result.addProperty("detail", "no text");
            return new Answer(400, result);
        }
        reports.add(new HashMap<>(params));
        result.addProperty("status", 200);
        result.addProperty("detail", "");
        return new Answer(200, result);
    }

    /** What readers do with a record: its hits, mistakes in it, their votes and poll answers; its posts. */
    private synchronized Answer records(String operationId, Map<String, String> params) {
        JsonObject result = new JsonObject();
        String recordId = params.get("recordId");
        String vote = recordId + ":" + params.get("X-App-Device-Id");
        switch (operationId) {
            case "putHits":
                hits.merge(recordId, 1L, Long::sum);
                result.addProperty("status", "200");
                result.addProperty("delta", hits.get(recordId));
                return new Answer(200, result);
            case "postSendMistake":
                result.addProperty("title", "Mistake");
                if (params.getOrDefault("text", "").isEmpty()) {
                    result.addProperty("status", 400);
                    result.addProperty("detail", "no text");
                    return new Answer(400, result);
                }
                mistakes.add(new HashMap<>(params));
                result.addProperty("status", 200);
                result.addProperty("detail", "");
                return new Answer(200, result);
            case "putArticleVotes":
                votes.put(vote, params.get("vote"));
                // fall through: the answer is the vote kept
            case "getArticleVotes":
                result.addProperty("vote", votes.getOrDefault(vote, ""));
                result.addProperty("status", 200);
                return new Answer(200, result);
            case "getPosts":
                JsonObject article = article(recordId);
                if (article == null) return new Answer(404, error("no record " + recordId));
                long since = Long.parseLong(params.getOrDefault("lastTime", "0"));
                JsonArray posts = new JsonArray();
                for (JsonElement post : article.getAsJsonArray("posts")) {
                    if (OffsetDateTime.parse(post.getAsJsonObject().get("date").getAsString()).toInstant().toEpochMilli() > since) posts.add(post);
                }
                JsonObject data = new JsonObject();
                data.add("posts", posts);
                data.addProperty("total", posts.size());
                result.add("data", data);
                return new Answer(200, result(result));
            case "postPolls":
                Map<String, Long> counts = polls.computeIfAbsent(recordId + ":" + params.get("pollId"), k -> new HashMap<>());
                for (String answer : params.getOrDefault("answer", "").split(",")) {
                    if (!answer.isEmpty()) counts.merge(answer, 1L, Long::sum);
                }
                result = pollResult(counts);
                result.add("voted", gson.toJsonTree(params.getOrDefault("answer", "").split(",")));
                return new Answer(200, result);
            default:
                // getPolls: the results of the record's polls by poll id, as votes have left them
                JsonObject record = article(recordId);
                if (record == null) return new Answer(200, result);
                for (JsonElement block : record.getAsJsonArray("text")) {
                    JsonObject media = block.getAsJsonObject().getAsJsonObject("media");
                    if (!"poll".equals(block.getAsJsonObject().get("type").getAsString()) || media == null) continue;
                    String pollId = media.get("poll").getAsString();
                    JsonObject poll = pollResult(polls.getOrDefault(recordId + ":" + pollId, new HashMap<>()));
                    poll.add("voted", new JsonArray());
                    result.add(pollId, poll);
                }
                return new Answer(200, result);
        }
    }

    /** A poll's votes by answer id, as getPolls and postPolls answer them. */
    private JsonObject pollResult(Map<String, Long> counts) {
        JsonObject result = new JsonObject();
        result.add("answers", gson.toJsonTree(counts));
        result.addProperty("isMultiple", false);
        result.addProperty("status", "active");
        result.addProperty("timeEnd", "");
        result.addProperty("totalAsNumber", true);
        result.addProperty("users", counts.values().stream().mapToLong(Long::longValue).sum());
        return result;
    }

    /** The text fields of a multipart form, and under "files" the number of its file parts. */
    private static Map<String, String> fields(String form, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        Map<String, String> fields = new HashMap<>();
        int files = 0;
        for (String part : form.split(boundary)) {
            int body = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(body < 0 ? "" : part.substring(0, body));
            if (!name.find()) continue;
            if (part.substring(0, body).contains("filename=")) files++;
            else fields.put(name.group(1), part.substring(body + 4, part.length() - 2));
        }
        if (files > 0) fields.put("files", String.valueOf(files));
        return fields;
    }

    /** The values of a multipart form's answer parts. */
    private static List<String> parts(String form, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        List<String> values = new ArrayList<>();
        for (String part : form.split(boundary)) {
            int body = part.indexOf("\r\n\r\n");
            if (body >= 0 && part.substring(0, body).contains("name=\"answer")) values.add(part.substring(body + 4, part.length() - 2));
        }
        return values;
    }

    private static JsonObject branch(JsonObject comment, JsonArray all) {
        JsonArray children = new JsonArray();
        for (JsonElement c : all) {
            if (c.getAsJsonObject().get("parentId").getAsLong() == comment.get("id").getAsLong()) children.add(branch(c.getAsJsonObject(), all));
        }
        JsonObject node = new JsonObject();
        node.add("data", comment);
        node.add("children", children);
        return node;
    }

    /** A new code for the account, printed where an SMS or a letter would take it. */
    private void sendCode(JsonObject user) {
        user.addProperty("code", String.format("%04d", random.nextInt(10000)));
        System.out.println("news server: code for " + user.get("login").getAsString() + ": " + user.get("code").getAsString());
    }

    /** The digest layout of digest.json, each section filled with the short form of its articles or with the items it holds. */
    private JsonObject digest() {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> section : digest.getAsJsonObject("sections").entrySet()) {
            JsonObject container = new JsonObject();
            container.addProperty("statusCode", 200);
            container.addProperty("type", section.getValue().getAsJsonObject().get("type").getAsString());
            JsonObject sectionValue = section.getValue().getAsJsonObject();
            if (sectionValue.has("data")) {
                // items that are no articles (photos and videos of the day, ...) stand in the file as served
                container.add("data", sectionValue.get("data"));
                data.add(section.getKey(), container);
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonElement id : sectionValue.getAsJsonArray("records")) {
                JsonObject article = article(id.getAsString());
                if (article == null) continue;
                JsonObject item = clipped(article);
                // the appearance the section shows its news in (articles, news), as the server tells it per item
                if (sectionValue.has("viewType")) item.add("viewType", sectionValue.get("viewType"));
                items.add(item);
            }
            container.add("data", items);
            data.add(section.getKey(), container);
        }
        JsonObject result = new JsonObject();
        result.add("config", digest.get("config"));
        result.add("data", data);
        return result;
    }

    /**
     * One page of the articles of a rubric (all rubrics when none is asked), newest first as stored;
     * a theme, format or tag keeps those that carry it, a search query those whose header holds
     * it, in any case.
     */
    private JsonObject list(Map<String, String> params) {
        String rubricId = params.get("rubricId");
        String themeId = params.get("themeId");
        String formatId = params.get("formatId");
        String tagId = params.get("tagId");
        String query = params.get("query");
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
        JsonArray items = new JsonArray();
        int index = 0;
        for (JsonElement element : articles) {
            JsonObject article = element.getAsJsonObject();
            if (rubricId != null && !inRubric(article, rubricId)) continue;
            if (themeId != null && !hasCategory(article, "themes", themeId)) continue;
            if (formatId != null && !hasCategory(article, "formats", formatId)) continue;
            if (tagId != null && !article.getAsJsonArray("tags").contains(new JsonPrimitive(tagId))) continue;
            if (query != null && !mentions(article, query)) continue;
            if (index++ >= offset && items.size() < limit) items.add(clipped(article));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("total", index);
        JsonObject page = new JsonObject();
        page.add("data", items);
        page.add("meta", meta);
        JsonObject result = new JsonObject();
        result.add("data", page);
        return result;
    }

    private static boolean mentions(JsonObject article, String query) {
        return article.get("header").getAsString().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    private static boolean inRubric(JsonObject article, String rubricId) {
        return hasCategory(article, "rubrics", rubricId);
    }

    private static boolean hasCategory(JsonObject article, String kind, String id) {
        for (JsonElement category : article.getAsJsonArray(kind)) {
            if (category.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    private JsonObject article(String id) {
        for (JsonElement element : articles) {
            JsonObject article = element.getAsJsonObject();
            if (article.get("id").getAsString().equals(id) || article.has("alias") && article.get("alias").getAsString().equals(id)) return article;
        }
        return null;
    }

    /** The short form of an article that lists and digest sections carry: its lead as plain text. */
    private static JsonObject clipped(JsonObject article) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "header", "subheader", "mainPhoto", "publishAt", "updatedAt",
                "rubrics", "themes", "formats", "viewsCount", "commentsCount", "isCommentsAllowed"}) {
            if (article.has(key)) item.add(key, article.get(key));
        }
        StringBuilder lead = new StringBuilder();
        for (JsonElement block : article.getAsJsonArray("lead")) {
            lead.append(block.getAsJsonObject().getAsJsonObject("value").get("text").getAsString());
        }
        item.addProperty("lead", lead.toString());
        return item;
    }

    /** The reaction of a device to a slide, kept (the latest one counts). */
    private synchronized Answer storyReaction(Map<String, String> params) {
        if (params.getOrDefault("reaction", "").isEmpty()) return new Answer(400, error("no reaction"));
        storyReactions.put(params.get("slideId") + ":" + params.get("X-App-Device-Id"), params.get("reaction"));
        JsonObject result = new JsonObject();
        result.addProperty("status", "200");
        return new Answer(200, result);
    }

    /** The reactions taken, by "slideId:deviceId". */
    public synchronized Map<String, String> storyReactions() {
        return new HashMap<>(storyReactions);
    }

    private static JsonObject result(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add("result", value);
        return answer;
    }

    private static JsonObject detail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("detail", message);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * Takes a websocket: the hot-news socket gets the region's hot news, one text frame each, and the
     * new-comments socket each comment posted in its region afterwards; any socket stays open until
     * the client closes it, and a ping is answered.
     */
    private void subscribe(InputStream in, OutputStream out, URI uri, String key) throws IOException {
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        if (uri.getPath().equals("/wss/hot-news/subscribe")) {
            JsonElement news = hotNews.get(query(uri.getRawQuery()).getOrDefault("regionId", ""));
            if (news != null) {
                // Pushed again each second while the socket is open, as a live feed keeps coming,
                // so that a client that starts listening after it connected gets it too.
                Thread push = new Thread(() -> {
                    try {
                        while (true) {
                            for (JsonElement item : news.getAsJsonArray()) {
                                frame(out, 0x1, gson.toJson(item).getBytes(StandardCharsets.UTF_8));
                            }
                            Thread.sleep(1000);
                        }
                    } catch (IOException | InterruptedException closed) {
                        // the client went away
                    }
                }, "hot-news-push");
                push.setDaemon(true);
                push.start();
            }
        }
        String region = query(uri.getRawQuery()).getOrDefault("regionId", "");
        if (uri.getPath().equals("/wss/new-comments/subscribe")) {
            synchronized (commentSockets) {
                commentSockets.computeIfAbsent(region, r -> new ArrayList<>()).add(out);
            }
        }
        try {
            read(in, out);
        } finally {
            synchronized (commentSockets) {
                List<OutputStream> open = commentSockets.get(region);
                if (open != null) open.remove(out);
            }
        }
    }

    /** The new comment as the new-comments socket tells it: its id, its record and its parent. */
    private void pushNewComment(String region, String recordId, JsonObject comment) {
        JsonObject message = new JsonObject();
        message.add("commentId", comment.get("id"));
        message.addProperty("recordId", Long.parseLong(recordId));
        message.add("parentId", comment.get("parentId"));
        byte[] payload = gson.toJson(message).getBytes(StandardCharsets.UTF_8);
        List<OutputStream> open;
        synchronized (commentSockets) {
            open = new ArrayList<>(commentSockets.getOrDefault(region, new ArrayList<>()));
        }
        for (OutputStream out : open) {
            try {
                synchronized (out) {
                    frame(out, 0x1, payload);
                }
            } catch (IOException closed) {
                // the client went away; its socket is dropped when its read ends
            }
        }
    }

    /** Reads a socket's frames until the client closes it, answering a ping. */
    private void read(InputStream in, OutputStream out) throws IOException {
        for (int first = in.read(); first != -1; first = in.read()) {
            int opcode = first & 0x0f;
            int length = in.read() & 0x7f;
            if (length >= 126) {
                long size = 0;
                for (int i = length == 126 ? 2 : 8; i > 0; i--) size = (size << 8) | in.read();
                length = (int) size;
            }
            byte[] mask = in.readNBytes(4);
            byte[] payload = in.readNBytes(length);
            for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            synchronized (out) {
                if (opcode == 0x8) {
                    frame(out, 0x8, payload);
                    return;
                }
                if (opcode == 0x9) frame(out, 0xA, payload);
            }
        }
    }

    /** One unmasked, final frame as a server sends it. */
    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            writeFrame(out, opcode, payload);
        }
    }

    private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xff);
        } else {
            out.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) out.write((int) ((long) payload.length >> shift) & 0xff);
        }
        out.write(payload);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) throw new IOException("connection closed");
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }
}
