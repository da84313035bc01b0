/*
 * Stand-in for the app's web API (hp_service/*.php), which cannot be had here: a small working
 * replacement for the tests and the start on this machine. It answers ConstData's endpoints as the
 * app expects (POST form parameters in, JSON out), computed from data.json beside it, and serves
 * the images that data.json names.
 */
package stubapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubApi {
    private final HttpServer server;
    private final JsonObject data;

    /** Listens on the loopback port given; 0 takes a free one. */
    public StubApi(int port) throws IOException {
        try (InputStream in = StubApi.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Where the endpoints and images are, ending in "/". */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonArray rows;
        switch (name) {
            case "category.php":
                rows = data.getAsJsonArray("categories");
                break;
            case "language.php":
                rows = data.getAsJsonArray("languages");
                break;
            case "notification-list.php":
                rows = data.getAsJsonArray("notifications");
                break;
            case "shayari-get.php":
                rows = shayari(params.getOrDefault("shayri_category", ""), params.get("shayri_language"));
                break;
            case "letest-shayari.php":
                rows = shayari(null, "0");
                break;
            default:
                InputStream file = name.contains("/") ? null : StubApi.class.getResourceAsStream(name);
                if (file == null) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    try (InputStream in = file) {
                        send(exchange, 200, name.endsWith(".gif") ? "image/gif" : "image/png", in.readAllBytes());
                    }
                }
                return;
        }
        JsonObject reply = new JsonObject();
        if (rows.size() == 0) {
            reply.addProperty("status", "0");
            reply.addProperty("msg", "No shayari found");
        } else {
            reply.addProperty("status", "1");
            reply.addProperty("msg", "Success");
            reply.add("data", rows);
        }
        String json = new Gson().toJson(reply).replace("{base}", baseUrl());
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The rows of one category (null: every category, newest first) in one language ("0": every
     * language). data.json lists them oldest first.
     */
    private JsonArray shayari(String category, String language) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("shayari")) {
            JsonObject row = element.getAsJsonObject();
            if ((category == null || category.equals(row.get("category").getAsString()))
                    && ("0".equals(language) || row.get("Language").getAsString().equals(language))) {
                rows.add(row);
            }
        }
        if (category == null) {
            JsonArray newestFirst = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                newestFirst.add(rows.get(i));
            }
            return newestFirst;
        }
        return rows;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
