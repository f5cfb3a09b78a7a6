/*
 * Stand-in for the app's news server (stubs/, see README "Stand-ins"): a small HTTP server on the
 * JDK's com.sun.net.httpserver. It answers the config document at the path the app asks, with
 * servers[0] pointing at itself, and the operations that config names, from the data files in
 * stubs/server/data: the menu with its rubrics, the digest, news lists and article details.
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.NewsServer -Dexec.arguments=8080
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class NewsServer {
    public static final String CONFIG_PATH = "/v2/public/configs/nuevo/android/";

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject config;
    private final JsonObject menu;
    private final JsonObject digest;
    private final JsonArray articles;

    public NewsServer(int port, Path dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        config = read(dataDir.resolve("config.json")).getAsJsonObject();
        menu = read(dataDir.resolve("menu.json")).getAsJsonObject();
        digest = read(dataDir.resolve("digest.json")).getAsJsonObject();
        articles = read(dataDir.resolve("articles.json")).getAsJsonArray();
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        NewsServer server = new NewsServer(port, data);
        server.start();
        System.out.println("News server at " + server.url() + CONFIG_PATH + "?regionId=54");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A data file, with "{server}" in its texts (image URLs) made this server's address. */
    private JsonElement read(Path file) throws IOException {
        return gson.fromJson(Files.readString(file).replace("{server}", url()), JsonElement.class);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            if (path.equals(CONFIG_PATH)) {
                answerConfig(exchange, params.get("regionId"));
                return;
            }
            String method = exchange.getRequestMethod().toLowerCase();
            for (Map.Entry<String, JsonElement> entry : config.getAsJsonObject("paths").entrySet()) {
                JsonObject operation = entry.getValue().getAsJsonObject().getAsJsonObject(method);
                if (operation != null && matches(entry.getKey(), path, params)) {
                    answer(exchange, operation.get("operationId").getAsString(), params);
                    return;
                }
            }
            send(exchange, 404, error("no operation at " + method.toUpperCase() + " " + path));
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        }
    }

    /** The config of a known region, with this server as servers[0]; any other region is an error. */
    private void answerConfig(HttpExchange exchange, String regionId) throws IOException {
        JsonElement region = regionId == null ? null : config.getAsJsonObject("regions").get(regionId);
        if (region == null) {
            send(exchange, 404, error("unknown region: " + regionId));
            return;
        }
        JsonObject server = new JsonObject();
        server.addProperty("url", url());
        JsonArray servers = new JsonArray();
        servers.add(server);
        JsonObject document = new JsonObject();
        document.add("servers", servers);
        document.add("paths", config.get("paths"));
        document.add("x-custom", region);
        send(exchange, 200, document);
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

    private void answer(HttpExchange exchange, String operationId, Map<String, String> params) throws IOException {
        switch (operationId) {
            case "getMenu":
                send(exchange, 200, menu);
                break;
            case "getDigest":
                send(exchange, 200, result(digest()));
                break;
            case "getNewsList":
                send(exchange, 200, result(list(params)));
                break;
            case "getRecord":
                JsonObject article = article(params.get("recordId"));
                if (article == null) {
                    send(exchange, 404, error("no record " + params.get("recordId")));
                } else {
                    JsonObject data = new JsonObject();
                    data.add("data", article);
                    send(exchange, 200, result(data));
                }
                break;
            default:
                send(exchange, 501, error("not served yet: " + operationId));
        }
    }

    /** The digest layout of digest.json, each section filled with the short form of its articles. */
    private JsonObject digest() {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> section : digest.getAsJsonObject("sections").entrySet()) {
            JsonObject container = new JsonObject();
            container.addProperty("statusCode", 200);
            container.addProperty("type", section.getValue().getAsJsonObject().get("type").getAsString());
            JsonArray items = new JsonArray();
            for (JsonElement id : section.getValue().getAsJsonObject().getAsJsonArray("records")) {
                JsonObject article = article(id.getAsString());
                if (article != null) items.add(clipped(article));
            }
            container.add("data", items);
            data.add(section.getKey(), container);
        }
        JsonObject result = new JsonObject();
        result.add("config", digest.get("config"));
        result.add("data", data);
        return result;
    }

    /** One page of the articles of a rubric (all rubrics when none is asked), newest first as stored. */
    private JsonObject list(Map<String, String> params) {
        String rubricId = params.get("rubricId");
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
        JsonArray items = new JsonArray();
        int index = 0;
        for (JsonElement element : articles) {
            JsonObject article = element.getAsJsonObject();
            if (rubricId != null && !inRubric(article, rubricId)) continue;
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

    private static boolean inRubric(JsonObject article, String rubricId) {
        for (JsonElement rubric : article.getAsJsonArray("rubrics")) {
            if (rubric.getAsJsonObject().get("id").getAsString().equals(rubricId)) return true;
        }
        return false;
    }

    private JsonObject article(String id) {
        for (JsonElement element : articles) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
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

    private static JsonObject result(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add("result", value);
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

    private void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
