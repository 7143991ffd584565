/*
 * Stand-in for the app's backend (the ad endpoints and the features API under /mapi/).
 * A small HTTP server on this machine (127.0.0.1) that answers each path from a JSON data file
 * (stubs/backend/backend.json, or the file named by the system property backend.data) and
 * records every request it receives, so that runs and tests can read the reports back.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendStub {

    public static final int PORT = Integer.getInteger("backend.port", 18080);

    /** One request the backend received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        /** query and form fields */
        public final Map<String, String> params;
        public final String body;

        Request(String method, String path, Map<String, String> headers, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (body.isEmpty() || !params.isEmpty() ? "" : " " + body);
        }
    }

    private static HttpServer server;
    private static JsonObject routes;
    private static final List<Request> requests = new ArrayList<>();

    private BackendStub() {
    }

    /** Starts the server once; later calls only reload the data file and forget the recorded requests. */
    public static synchronized void start() {
        load(System.getProperty("backend.data", "stubs/backend/backend.json"));
        requests.clear();
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in can't listen on " + PORT, e);
        }
        server.createContext("/", BackendStub::handle);
        server.start();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    /** Reads the routes (path to JSON answer) from a data file. */
    public static synchronized void load(String file) {
        try {
            String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
            routes = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend data file " + file, e);
        }
    }

    /** Answers the path with this JSON from now on. */
    public static synchronized void answer(String path, String json) {
        routes.add(path, JsonParser.parseString(json));
    }

    public static synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public static synchronized List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(body, params);
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        JsonElement answer;
        synchronized (BackendStub.class) {
            requests.add(new Request(exchange.getRequestMethod(), path, headers, params, body));
            answer = routes.get(path);
        }
        int status = answer == null ? 404 : 200;
        byte[] out = (answer == null ? "{\"code\":404,\"msg\":\"no such path\"}" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
