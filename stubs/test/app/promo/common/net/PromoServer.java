// Stand-in for the promo server (the "more apps" backend behind the promo grids): a tiny HTTP
// server on 127.0.0.1 that serves JSON bodies such as
// {"data":[{"application_name":..,"application_link":..,"icon":..}]} at paths like
// main_splash_21/299 and main_exit_21/299, and records the requests it gets. Point the app at it
// with useAsBaseUrl() (system property promo.base.url, read by JsonFetcher).
package app.promo.common.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PromoServer implements Closeable {

    public static final String SPLASH_PATH = "main_splash_21/299";
    public static final String EXIT_PATH = "main_exit_21/299";

    public final HttpServer server;
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public PromoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(1);
                String query = exchange.getRequestURI().getRawQuery();
                requests.add(query == null ? path : path + "?" + query);
                String body = bodies.get(path);
                byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body)
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static PromoServer start() throws IOException {
        return new PromoServer();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points JsonFetcher at this server. */
    public PromoServer useAsBaseUrl() {
        System.setProperty(JsonFetcher.BASE_URL_PROPERTY, baseUrl());
        return this;
    }

    /** Serves body at path (no leading slash). */
    public PromoServer put(String path, String body) {
        bodies.put(path, body);
        return this;
    }

    /** Serves {"data":[...]} at path, one app per {name, link, icon} triple. */
    public PromoServer putApps(String path, String[]... apps) {
        return put(path, appsJson(apps));
    }

    public static String appsJson(String[]... apps) {
        try {
            JSONArray data = new JSONArray();
            for (String[] app : apps) {
                JSONObject item = new JSONObject();
                item.put("application_name", app[0]);
                item.put("application_link", app[1]);
                item.put("icon", app[2]);
                data.put(item);
            }
            return new JSONObject().put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** How many requests were made for path (query left aside). */
    public int requestCount(String path) {
        int count = 0;
        synchronized (requests) {
            for (String request : requests) {
                if (request.equals(path) || request.startsWith(path + "?")) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Stops the server; the base URL setting is cleared when it still points here. */
    @Override
    public void close() {
        if (baseUrl().equals(System.getProperty(JsonFetcher.BASE_URL_PROPERTY))) {
            System.clearProperty(JsonFetcher.BASE_URL_PROPERTY);
        }
        server.stop(0);
    }
}
