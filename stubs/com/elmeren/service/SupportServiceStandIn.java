/*
 * A stand-in for the Elmeren support service's server, which can't be had here. It serves the three
 * calls the SDK makes (settings, events, retention) for one token, over HTTPS on 127.0.0.1:443 with
 * the self-signed certificate for localhost kept beside it in stubs/localhost.p12, the file that the
 * JVM trusts (javax.net.ssl.trustStore). The example and the tests start and stop it in-process.
 */
package com.elmeren.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportServiceStandIn {
    private final String token;
    private final String settingsJson;
    private final Map<String, int[]> counts = new HashMap<>();
    private final Map<String, List<String>> notifications = new HashMap<>();
    private final Map<String, List<String>> retentions = new HashMap<>();
    private final List<Map<String, String>> eventsQueries = new ArrayList<>();
    private double nextPollSeconds = 60;
    private HttpsServer server;

    /**
     * @param token        The one token it answers; another gets 401.
     * @param settingsJson The settings it serves.
     */
    public SupportServiceStandIn(String token, String settingsJson) {
        this.token = token;
        this.settingsJson = settingsJson;
    }

    public void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagerFactory.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/api/sdk/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setNextPollSeconds(double nextPollSeconds) {
        this.nextPollSeconds = nextPollSeconds;
    }

    public synchronized void setCounts(String deviceId, int unread, int unanswered) {
        counts.put(deviceId, new int[] { unread, unanswered });
    }

    /** Holds a notification (its JSON) for the device until its next events request. */
    public synchronized void addNotification(String deviceId, String notificationJson) {
        notifications.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(notificationJson);
    }

    /** The query of each events request, in order. */
    public synchronized List<Map<String, String>> getEventsQueries() {
        return new ArrayList<>(eventsQueries);
    }

    /** The body of each retention POST from the device, in order. */
    public synchronized List<String> getRetentions(String deviceId) {
        return new ArrayList<>(retentions.getOrDefault(deviceId, new ArrayList<>()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

        // A GET names its token in the query, a POST in its JSON body
        String requestToken = query.get("token");
        JSONObject json = null;
        if (exchange.getRequestMethod().equals("POST")) {
            try {
                json = new JSONObject(body);
                requestToken = json.optString("token");
            } catch (JSONException e) {
                respond(exchange, 400, "");
                return;
            }
        }
        if (!token.equals(requestToken)) {
            respond(exchange, 401, "");
            return;
        }

        if (route.equals("GET /api/sdk/settings")) {
            respond(exchange, 200, settingsJson);
        } else if (route.equals("GET /api/sdk/events")) {
            eventsQueries.add(query);
            String deviceId = query.get("deviceId");
            int[] deviceCounts = counts.getOrDefault(deviceId, new int[] { 0, 0 });
            List<String> delivered = notifications.remove(deviceId);
            respond(exchange, 200, "{\"nextPollSeconds\":" + nextPollSeconds
                    + ",\"unreadMessageCount\":" + deviceCounts[0]
                    + ",\"unansweredMessageCount\":" + deviceCounts[1]
                    + ",\"notifications\":[" + (delivered == null ? "" : String.join(",", delivered)) + "]}");
        } else if (route.equals("POST /api/sdk/retention")) {
            retentions.computeIfAbsent(json.optString("deviceId"), k -> new ArrayList<>()).add(body);
            respond(exchange, 200, "{}");
        } else {
            respond(exchange, 404, "");
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
