/*
 * Stand-in for the app's own server, which cannot be had here: a plain HTTP server (the JDK's
 * com.sun.net.httpserver with Gson) answering the API the presenters call, in the envelope the app
 * reads ({code, msg, data}; code 0 is success), from an in-memory store seeded by the JSON files in
 * stubs/server/data. Each endpoint does the real work on its input. Sign-in codes and payments are
 * plain stand-ins (see Store).
 *
 * Run: java appserver.AppServer [port]   (8080 by default; the app's setting app.baseUrl points here)
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class AppServer {
    /** One endpoint: answers the data of the envelope, or a Raw body, or throws ApiException. */
    public interface Endpoint {
        Object handle(Request request) throws ApiException;
    }

    /** A refused request: the code and message go to the app in the envelope. */
    public static final class ApiException extends Exception {
        final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body sent as it is, outside the envelope (files, pages). */
    public static final class Raw {
        final byte[] body;
        final String type;

        public Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    public final Store store = new Store();

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "appserver");
            thread.setDaemon(true);
            return thread;
        }));
        Apis.registerAll(this);
        http.start();
    }

    /** Starts a server on the port (0 for a free one). */
    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app server at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint under a path without its leading slash, e.g. "user/detail". */
    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body;
        String type = "application/json; charset=utf-8";
        JsonObject envelope = new JsonObject();
        Endpoint endpoint = routes.get(path);
        if (endpoint == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Object data;
            synchronized (store) {
                data = endpoint.handle(new Request(exchange));
            }
            if (data instanceof Raw) {
                body = ((Raw) data).body;
                type = ((Raw) data).type;
                send(exchange, 200, type, body);
                return;
            }
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "success");
            if (data != null) {
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            }
        } catch (ApiException e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "server error: " + e);
        }
        send(exchange, 200, type, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** What the app sent: query, form or JSON fields, and the login token. */
    public final class Request {
        public final String method;
        public final String path;
        private final Map<String, String> params = new HashMap<>();
        private final JsonObject json;
        private final String token;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            token = exchange.getRequestHeaders().getFirst("token");
            parse(exchange.getRequestURI().getRawQuery());
            String text = read(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject parsed = null;
            if (contentType != null && contentType.contains("json") && !text.isEmpty()) {
                JsonElement element = JsonParser.parseString(text);
                parsed = element.isJsonObject() ? element.getAsJsonObject() : null;
            } else if (!text.isEmpty()) {
                parse(text);
            }
            json = parsed;
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        }

        private String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }

        /** The JSON body, or null when the request had none. */
        public JsonObject json() {
            return json;
        }

        /** A field of the JSON body, the form or the query; null when absent. */
        public String str(String name) {
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement value = json.get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return params.get(name);
        }

        public int integer(String name, int fallback) {
            String value = str(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A field the request must carry. */
        public String required(String name, String message) throws ApiException {
            String value = str(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiException(1, message);
            }
            return value.trim();
        }

        /** The logged-in user, or a refusal when the token is missing or unknown. */
        public JsonObject user() throws ApiException {
            JsonObject user = token == null ? null : store.userByToken(token);
            if (user == null) {
                throw new ApiException(401, "请先登录");
            }
            return user;
        }

        /** The logged-in user, or null. */
        public JsonObject userOrNull() {
            return token == null ? null : store.userByToken(token);
        }
    }
}
