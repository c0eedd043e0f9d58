// Stand-in for the cross-promotion SDK's promotion server.
// Here a small HTTP server on 127.0.0.1 answers the SDK's JSON calls from files
// in a folder, and keeps the events, analytics batches and requests it got.
package com.quaderia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PromotionServer {
    private static final int DEFAULT_PAGE_SIZE = 3;

    private final File folder;
    private final List<JSONObject> events = new CopyOnWriteArrayList<JSONObject>();
    private final List<JSONObject> batches = new CopyOnWriteArrayList<JSONObject>();
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private HttpServer server;

    // folder holds app.json and promotions/<id>.json.
    public PromotionServer(File folder) {
        this.folder = folder;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    // For tests: event bodies posted to /events, in order.
    public List<JSONObject> events() {
        return Collections.unmodifiableList(events);
    }

    // For tests: batches posted to /analytics, in order.
    public List<JSONObject> batches() {
        return Collections.unmodifiableList(batches);
    }

    // For tests: each request as "METHOD /path?query", in order.
    public List<String> requests() {
        return Collections.unmodifiableList(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));

        try {
            if (method.equals("POST") && path.equals("/init")) {
                handleInit(exchange);
            } else if (method.equals("GET") && path.startsWith("/promotions/")) {
                handlePromotion(exchange, path.substring("/promotions/".length()), query);
            } else if (method.equals("POST") && path.equals("/events")) {
                events.add(readBody(exchange));
                send(exchange, 200, ok());
            } else if (method.equals("POST") && path.equals("/refresh")) {
                handleRefresh(exchange);
            } else if (method.equals("POST") && path.equals("/analytics")) {
                batches.add(readBody(exchange));
                send(exchange, 200, ok());
            } else {
                send(exchange, 404, error("not found"));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    // 200 when the handle header and the body's secret match app.json, else 403.
    private void handleInit(HttpExchange exchange) throws IOException, JSONException {
        JSONObject app = readFile(new File(folder, "app.json"));
        String handle = exchange.getRequestHeaders().getFirst("X-App-Handle");
        String secret = readBody(exchange).optString("secret", null);
        if (app.getString("handle").equals(handle) && app.getString("secret").equals(secret)) {
            send(exchange, 200, ok());
        } else {
            send(exchange, 403, error("forbidden"));
        }
    }

    // The promotion's file, with its "apps" cut to the asked page.
    private void handlePromotion(HttpExchange exchange, String id, String query) throws IOException, JSONException {
        File file = new File(new File(folder, "promotions"), id + ".json");
        if (!file.isFile()) {
            send(exchange, 404, error("no promotion " + id));
            return;
        }
        JSONObject promotion = readFile(file);
        if (!promotion.has("id")) {
            promotion.put("id", id);
        }
        JSONArray apps = promotion.optJSONArray("apps");
        if (apps != null) {
            int page = pageParam(query);
            int pageSize = promotion.optInt("pageSize", DEFAULT_PAGE_SIZE);
            int from = page * pageSize;
            int to = Math.min(from + pageSize, apps.length());
            JSONArray pageApps = new JSONArray();
            for (int i = from; i < to; i++) {
                pageApps.put(apps.get(i));
            }
            promotion.put("apps", pageApps);
            promotion.put("nextPage", page + 1);
            promotion.put("hasMore", to < apps.length());
        }
        send(exchange, 200, promotion);
    }

    // readMap holds each asked app id that some kept click event names as its promotionId.
    private void handleRefresh(HttpExchange exchange) throws IOException, JSONException {
        JSONArray appIds = readBody(exchange).getJSONArray("appIds");
        JSONObject readMap = new JSONObject();
        for (int i = 0; i < appIds.length(); i++) {
            String appId = appIds.getString(i);
            for (JSONObject event : events) {
                if ("click".equals(event.optString("type")) && appId.equals(event.optString("promotionId"))) {
                    readMap.put(appId, true);
                    break;
                }
            }
        }
        send(exchange, 200, new JSONObject().put("readMap", readMap));
    }

    // "page" from the query string, 0 when absent.
    private static int pageParam(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("page=")) {
                    return Integer.parseInt(pair.substring("page=".length()));
                }
            }
        }
        return 0;
    }

    private static JSONObject readBody(HttpExchange exchange) throws IOException, JSONException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        return new JSONObject(new String(body, StandardCharsets.UTF_8));
    }

    private static JSONObject readFile(File file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "ok");
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", message);
    }

    private static void send(HttpExchange exchange, int code, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
