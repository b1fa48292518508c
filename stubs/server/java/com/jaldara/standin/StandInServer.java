/*
 * Stand-in for the ad server and the stats collector (stubs/, see README): a plain HTTP server on
 * loopback for the start and the tests. It answers the ad list, the ad settings and the pictures
 * it is given, keeps every form it receives, and answers the time: the real clock unless it is
 * given one. The collector's fixed address reaches it as a proxy (http.proxyHost/http.proxyPort).
 */
package com.jaldara.standin;

import com.jaldara.stasdk.lib.http.ApiUrls;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One request as the server saw it: its URI (absolute when it came as a proxy) and form. */
    public static class Received {
        public final String uri;
        public final String path;
        public final Map<String, String> form;

        Received(String uri, String path, Map<String, String> form) {
            this.uri = uri;
            this.path = path;
            this.form = form;
        }

        @Override
        public String toString() {
            return "POST " + uri + " " + form;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private volatile String adList = "[]";
    private volatile String adConfig = "{}";
    private volatile Long timeSeconds;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void setAdList(String json) {
        adList = json;
    }

    public void setAdConfig(String json) {
        adConfig = json;
    }

    /** Serves png at path; returns its full URL. */
    public String putPicture(String path, byte[] png) {
        pictures.put(path, png);
        return baseUrl() + path;
    }

    public void setTime(long seconds) {
        timeSeconds = seconds;
    }

    /** The forms received on paths that start with prefix, in order. */
    public List<Received> received(String prefix) {
        List<Received> found = new ArrayList<>();
        for (Received r : received) {
            if (r.path.startsWith(prefix)) {
                found.add(r);
            }
        }
        return found;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            received.add(new Received(exchange.getRequestURI().toString(), path,
                    parseForm(read(exchange.getRequestBody()))));
        }
        byte[] body;
        String type = "text/plain; charset=UTF-8";
        if (path.startsWith(ApiUrls.SPLASH_AD)) {
            body = adList.getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith(ApiUrls.AD_CONFIG)) {
            body = adConfig.getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith(ApiUrls.AD_REPORT) || path.equals("/mzw_tongji.php")) {
            body = "ok".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/mzw4m/mzw_time.php")) {
            Long given = timeSeconds;
            long now = given != null ? given : System.currentTimeMillis() / 1000;
            body = String.valueOf(now).getBytes(StandardCharsets.UTF_8);
        } else if (pictures.containsKey(path)) {
            body = pictures.get(path);
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
