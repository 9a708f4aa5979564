/* Stand-in for the app's server (not available here): an HTTP server on 127.0.0.1 with in-memory state.
   It answers the app's "xxx.do?action=..." endpoints (query, form and multipart parameters) from the request
   and from what earlier calls stored, in the JSON shapes of the app's beans: status 0 on success, the app's
   own failure statuses otherwise (9001 where the openId is unknown). Each area's endpoints live in a route
   class (AccountRoutes, ...) installed by Areas. Uploaded files are served back under /files/. */
package com.galdarix.haiqu.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ServerStandIn {

    /** One endpoint: answers a call with an object that is sent as JSON (a Reply, a Map, a bean...). */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** Thrown by a route (or by Accounts.session) to answer {"status": status, "msg": msg}. */
    public static class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** An uploaded file kept in memory. */
    public static class StoredFile {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> areas = new ConcurrentHashMap<>();
    private final Accounts accounts = new Accounts();
    private HttpServer server;
    private String baseUrl;

    public ServerStandIn() {
        Areas.install(this);
    }

    /**
     * Starts listening on a free port of 127.0.0.1.
     *
     * @return the base URL the app's RetrofitManager.setBaseUrl takes: "http://127.0.0.1:PORT/api/"
     */
    public synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        }
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The root URL ("http://127.0.0.1:PORT/") under which /files/ are served. */
    public String rootUrl() {
        return baseUrl.substring(0, baseUrl.length() - "api/".length());
    }

    /**
     * Adds an endpoint. The key is the path under /api/ with its action, as the app's service interfaces
     * write it ("userInfo.do?action=login"), or a path without action ("HEService.asmx/GetEquCmd").
     */
    public void on(String endpoint, Route route) {
        routes.put(endpoint, route);
    }

    /** The endpoint's route so far, or null (an area that shares an endpoint hands other calls to it). */
    public Route route(String endpoint) {
        return routes.get(endpoint);
    }

    /** The one instance of an area's state/route class, so areas can reach each other's state. */
    @SuppressWarnings("unchecked")
    public <T> T area(Class<T> type) {
        return (T) areas.get(type);
    }

    public <T> void addArea(Class<T> type, T area) {
        areas.put(type, area);
    }

    public Accounts accounts() {
        return accounts;
    }

    /** The last SMS code sent to a phone (any purpose), or null. */
    public String lastSmsCode(String phone) {
        return accounts.lastSmsCode(phone);
    }

    /** Every request seen, as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Keeps a file and returns its absolute URL on this server: files/, a 32-character id, the name's extension. */
    public String storeFile(String name, String contentType, byte[] bytes) {
        String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String id = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(id, new StoredFile(name, contentType, bytes));
        return rootUrl() + "files/" + id;
    }

    /** The 32-character id of a stored file's URL: the picture id that post texts and picArry carry. */
    public static String fileId(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        return name.indexOf('.') >= 0 ? name.substring(0, name.indexOf('.')) : name;
    }

    public StoredFile file(String url) {
        return files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String rawQuery = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            if (path.startsWith("/files/")) {
                StoredFile file = files.get(path.substring("/files/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
                }
                return;
            }
            Call call = new Call(exchange, readAll(exchange.getRequestBody()));
            String name = path.startsWith("/api/") ? path.substring("/api/".length()) : path.substring(1);
            String action = call.param("action");
            Route route = routes.get(action == null ? name : name + "?action=" + action);
            Object answer;
            int code = 200;
            if (route == null) {
                code = 404;
                answer = Reply.fail(404, "no such endpoint: " + name + (action == null ? "" : "?action=" + action));
            } else {
                try {
                    answer = route.answer(call);
                } catch (Failure failure) {
                    answer = Reply.fail(failure.status, failure.getMessage());
                }
            }
            String json = answer instanceof String ? (String) answer : GSON.toJson(answer);
            send(exchange, code, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=utf-8",
                    GSON.toJson(Reply.fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> list = into.get(key);
            if (list == null) {
                list = new ArrayList<>();
                into.put(key, list);
            }
            list.add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static Map<String, List<String>> newParams() {
        return new LinkedHashMap<>();
    }
}
