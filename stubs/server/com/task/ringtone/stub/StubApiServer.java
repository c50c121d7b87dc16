// Stand-in for the app's API server: serves com.task.ringtone.api.RingtoneService endpoints from JSON data files.
package com.task.ringtone.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/** Answers GET /api/NAME with NAME.json from the data folder, read afresh on every request. */
public final class StubApiServer implements HttpHandler {
    public static final int PAGE_SIZE = 5;
    public static final int DEFAULT_PORT = 8080;

    private static final String NAMES = "feed|tags|categories|groups|status|ringtones";
    private static final Gson GSON = new Gson();

    private final File dataDir;

    private StubApiServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new StubApiServer(dataDir));
        server.start(); // default executor: the server's own thread answers requests
        return server;
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(System.getProperty("data", "stubs/data"));
        HttpServer server = start(Integer.getInteger("port", DEFAULT_PORT), dataDir);
        System.out.println("Stub API listening on http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String name = uri.getPath().startsWith("/api/") ? uri.getPath().substring("/api/".length()) : "";
        try {
            if (!name.matches(NAMES) || !"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 404, GSON.toJson(Collections.singletonMap("error", "no GET endpoint at " + uri)));
            } else {
                byte[] data = Files.readAllBytes(new File(dataDir, name + ".json").toPath());
                String text = new String(data, StandardCharsets.UTF_8);
                send(exchange, 200, name.equals("ringtones") ? page(text, uri.getRawQuery()) : text);
            }
        } catch (RuntimeException | IOException e) { // a missing data file throws NoSuchFileException
            send(exchange, 500, GSON.toJson(Collections.singletonMap("error", String.valueOf(e))));
        }
    }

    private static String page(String text, String query) throws IOException {
        String order = null;
        int page = 0;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            order = kv[0].equals("order") ? value : order;
            page = kv[0].equals("page") ? Integer.parseInt(value) : page;
        }
        JsonElement[] parsed = GSON.fromJson(text, JsonElement[].class);
        JsonElement[] items = parsed == null ? new JsonElement[0] : parsed; // an empty file has no items
        if (order != null) {
            Arrays.sort(items, new Descending(order)); // stable: ties keep file order
        }
        int from = page < 0 ? items.length : (int) Math.min(items.length, (long) page * PAGE_SIZE);
        return GSON.toJson(Arrays.asList(items).subList(from, Math.min(items.length, from + PAGE_SIZE)));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Largest first by one field: as numbers when both values are JSON numbers, else as strings. */
    private static final class Descending implements Comparator<JsonElement> {
        private final String field;

        Descending(String field) {
            this.field = field;
        }

        @Override
        public int compare(JsonElement a, JsonElement b) {
            JsonElement x = a.getAsJsonObject().get(field);
            JsonElement y = b.getAsJsonObject().get(field);
            if (x instanceof JsonPrimitive && y instanceof JsonPrimitive
                    && ((JsonPrimitive) x).isNumber() && ((JsonPrimitive) y).isNumber()) {
                return y.getAsBigDecimal().compareTo(x.getAsBigDecimal());
            }
            String s = y instanceof JsonPrimitive ? y.getAsString() : ""; // absent, null or not a value
            return s.compareTo(x instanceof JsonPrimitive ? x.getAsString() : "");
        }
    }
}
