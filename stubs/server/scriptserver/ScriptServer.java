// A stand-in for the app's script web apps (the backend), used by the tests and the start driver.
// It keeps the data of stubs/data/scripts.json in memory and answers the app's POST requests.
package scriptserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ScriptServer {
    private static final String PREFIX = "/macros/s/";
    private static final String SUFFIX = "/exec";

    private final HttpServer server;
    private final String origin;
    private final Map<String, List<JsonElement>> sheets = new LinkedHashMap<>();
    private final JsonObject config;
    private final List<Map<String, String>> received = new ArrayList<>();
    private final List<String> urlQueries = new ArrayList<>();
    private final Map<String, List<JsonElement>> comments = new HashMap<>();
    private final List<Map<String, String>> payments = new ArrayList<>();
    private final Map<String, String[]> accounts = new HashMap<>();

    private ScriptServer(JsonObject data) throws IOException {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonElement> movies = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(movies::add);
                sheets.put(e.getKey(), movies);
            }
        }
        config = data.getAsJsonObject("config-sheet");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext(PREFIX, this::handle);
        server.createContext("/media/", this::media);
        server.start();
    }

    public static ScriptServer start() {
        String path = System.getProperty("scriptserver.data", "stubs/data/scripts.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return new ScriptServer(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new RuntimeException("Cannot start the script server with " + path, e);
        }
    }

    public String baseUrl() {
        return origin + PREFIX;
    }

    public synchronized List<Map<String, String>> requests(String type) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> query : received) {
            if (Objects.equals(type, query.get("type"))) {
                result.add(new LinkedHashMap<>(query));
            }
        }
        return result;
    }

    /** The raw query strings of the request URLs received, in order. */
    public synchronized List<String> urlQueries() {
        return new ArrayList<>(urlQueries);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Failure(405, "Method not allowed: " + exchange.getRequestMethod());
            }
            if (!path.endsWith(SUFFIX) || path.length() <= PREFIX.length() + SUFFIX.length()) {
                throw new Failure(404, "Not found: " + path);
            }
            String scriptId = path.substring(PREFIX.length(), path.length() - SUFFIX.length());
            String rawQuery = exchange.getRequestURI().getRawQuery();
            urlQueries.add(rawQuery == null ? "" : rawQuery);
            Map<String, String> query = parseQuery(rawQuery);
            // As in a script's e.parameter, the parameters of a form body join the URL's.
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                // Because put overwrites, a body value replaces a URL value of the same name, and
                // a repeated name keeps its last value, whereas Apps Script's e.parameter keeps
                // only the first value of a repeated name.
                query.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            received.add(query);
            body = answer(scriptId, query.get("type"), query);
        } catch (Failure e) {
            status = e.status;
            body = error(e.getMessage());
        } catch (Exception e) {
            status = 500;
            body = error(e.toString());
        }
        // The JSON is sent as the direct answer to the POST, whereas a deployed Apps Script web
        // app answers /exec with a redirect to another host that serves the script's output.
        send(exchange, status, "application/json; charset=utf-8",
                absolute(body).toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String scriptId, String type, Map<String, String> q) {
        if (sheets.containsKey(scriptId)) {
            return movieSheet(sheets.get(scriptId), type, q);
        } else if ("search-sheet".equals(scriptId)) {
            return searchSheet(type, q);
        } else if ("config-sheet".equals(scriptId)) {
            return configSheet(type, q);
        }
        throw new Failure(404, "Unknown script: " + scriptId);
    }

    private JsonElement movieSheet(List<JsonElement> movies, String type, Map<String, String> q) {
        if ("getTop".equals(type)) {
            List<JsonElement> sorted = new ArrayList<>(movies);
            sorted.sort((a, b) -> Long.compare(viewed(b), viewed(a)));
            return toArray(sorted.subList(0, Math.min(10, sorted.size())));
        } else if ("getList".equals(type)) {
            return page(movies, Integer.parseInt(q.get("start")) - 1, Integer.parseInt(q.get("maxResult")));
        } else if ("updateView".equals(type)) {
            long id = Long.parseLong(q.get("id"));
            for (JsonElement movie : movies) {
                JsonObject m = movie.getAsJsonObject();
                if (m.get("id").getAsLong() == id) {
                    m.addProperty("viewed", String.valueOf(viewed(m) + 1));
                    return success("Success", true);
                }
            }
            throw new Failure(404, "Unknown movie: " + id);
        }
        throw new Failure(400, "Unknown type: " + type);
    }

    private JsonElement searchSheet(String type, Map<String, String> q) {
        JsonArray result = new JsonArray();
        if ("search".equals(type)) {
            String keyword = q.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
            for (Map.Entry<String, List<JsonElement>> sheet : sheets.entrySet()) {
                for (JsonElement movie : sheet.getValue()) {
                    String name = movie.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT);
                    if (!keyword.isEmpty() && !"web-sheet".equals(sheet.getKey()) && name.contains(keyword)) {
                        result.add(movie);
                    }
                }
            }
            return result;
        } else if ("feature".equals(type)) {
            int max = Integer.parseInt(q.get("maxResult"));
            for (List<JsonElement> movies : sheets.values()) {
                for (JsonElement movie : movies) {
                    if (result.size() < max && movie.getAsJsonObject().get("isFeature").getAsBoolean()) {
                        result.add(movie);
                    }
                }
            }
            return result;
        }
        throw new Failure(400, "Unknown type: " + type);
    }

    private JsonElement configSheet(String type, Map<String, String> q) {
        switch (String.valueOf(type)) {
            case "getConfig":
                return config.get("categories");
            case "getSupport":
                return config.get("support");
            case "getConfigPayPal":
                return config.get("payPal");
            case "getMission":
                return config.get("missions");
            case "getComment":
                return page(comments.getOrDefault(q.get("filmId") + "|" + q.get("category"), new ArrayList<>()),
                        Integer.parseInt(q.get("start")), Integer.parseInt(q.get("maxResult")));
            case "saveComment": {
                if (isEmpty(q.get("name")) || isEmpty(q.get("content"))) {
                    return success("Success", false);
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("name", q.get("name"));
                comment.addProperty("content", q.get("content"));
                comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                comments.computeIfAbsent(q.get("filmId") + "|" + q.get("category"), k -> new ArrayList<>()).add(0, comment);
                return success("Success", true);
            }
            case "saveLog":
            case "errorLink":
            case "saveLogLogin":
            case "saveLogMission":
                return success("Success", true);
            case "saveTransition":
                if (isEmpty(q.get("transitionDetail"))) {
                    return success("Success", false);
                }
                payments.add(new LinkedHashMap<>(q));
                return success("Success", true);
            case "register":
                return register(q);
            case "login": {
                String[] account = accounts.get(q.get("username"));
                boolean ok = account != null && account[0].equals(q.get("password"));
                JsonObject result = success("success", ok);
                result.addProperty("fullname", ok ? account[1] : "");
                return result;
            }
            default:
                throw new Failure(400, "Unknown type: " + type);
        }
    }

    private JsonObject register(Map<String, String> q) {
        Map<String, String> payment = null;
        for (Map<String, String> p : payments) {
            if (payment == null && !p.containsKey("usedBy") && Objects.equals(p.get("deviceId"), q.get("deviceId"))) {
                payment = p;
            }
        }
        String reason = null;
        if (isEmpty(q.get("username")) || isEmpty(q.get("password")) || isEmpty(q.get("fullname"))) {
            reason = "Username, password and full name are required";
        } else if (accounts.containsKey(q.get("username"))) {
            reason = "Username already taken";
        } else if (payment == null) {
            reason = "No payment found for this device";
        }
        JsonObject result = success("success", reason == null);
        if (reason == null) {
            payment.put("usedBy", q.get("username"));
            accounts.put(q.get("username"), new String[] {q.get("password"), q.get("fullname")});
            reason = "Account created";
        }
        result.addProperty("msg", reason);
        return result;
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        if (name.endsWith(".png")) {
            int[] pixels = new int[60 * 90];
            Arrays.fill(pixels, name.hashCode() & 0xFFFFFF);
            BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 60, 90, pixels, 0, 60);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else if (name.endsWith(".html")) {
            String html = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".mp4")) {
            send(exchange, 200, "video/mp4", ("video " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "application/json; charset=utf-8",
                    error("Not found: " + name).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(x -> copy.add(absolute(x)));
            return copy;
        } else if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> copy.add(x.getKey(), absolute(x.getValue())));
            return copy;
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/media/")) {
            return new JsonPrimitive(origin + e.getAsString());
        }
        return e;
    }

    private static JsonArray page(List<JsonElement> all, int from, int max) {
        from = Math.max(from, 0);
        return toArray(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(max, 0), all.size())));
    }

    private static JsonArray toArray(List<JsonElement> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static long viewed(JsonElement movie) {
        return Long.parseLong(movie.getAsJsonObject().get("viewed").getAsString());
    }

    private static JsonObject success(String key, boolean value) {
        JsonObject result = new JsonObject();
        result.addProperty(key, value);
        return result;
    }

    private static JsonObject error(String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject result = new JsonObject();
        result.add("errorMessages", messages);
        return result;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
