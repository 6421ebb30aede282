// Stands in for the app's API server: an in-memory HTTP server on 127.0.0.1 that answers the paths
// of net/NetworkService. Domains add routes in their own *Routes file (see routes()).
package com.valvotra.backend;

import com.alibaba.mobileim.YWAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    public interface Handler { Object handle(Req r) throws Exception; }

    /** A non-success answer: {state, description}. */
    public static class Fail extends RuntimeException {
        final String state;
        public Fail(String state, String description) { super(description); this.state = state; }
    }

    private static class Route {
        String method; Pattern re; List<String> vars = new ArrayList<>(); Handler h;
    }

    public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public static final Store store = new Store();
    private static final List<Route> routes = new ArrayList<>();
    private static HttpServer server;
    private static String base;

    private static void routes() {
        ChatRoutes.add();
        FileRoutes.add();
        AccountRoutes.add();
        DateRoutes.add();
        DynamicRoutes.add();
        SoundRoutes.add();
        ReportRoutes.add();
        DiscoverRoutes.add();
        FaceRoutes.add();
        WishRoutes.add();
        PeopleRoutes.add();
        WalletRoutes.add();
        PayRoutes.add();
    }

    public static synchronized HttpServer start() throws Exception {
        if (server != null) return server;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("chuge.api.url", base);
        System.setProperty("chuge.upload.url", base + "upload");
        routes();
        store.load(base);
        YWAPI.registerAccounts(imId -> {
            User u = ChatRoutes.byIm(imId);
            return u == null ? null : u.nickName;
        });
        server.createContext("/", ApiServer::serve);
        server.start();
        return server;
    }

    /** Reloads the seed data, dropping everything the app sent. */
    public static void reset() { store.load(base); PayRoutes.paid = false; }

    public static String base() { return base; }

    /** Registers a route (a handler answering null leaves the request to the next matching route); the pattern is a regex on the path without the leading slash, {name} a path segment. */
    public static void on(String method, String pattern, Handler h) {
        Route r = new Route();
        r.method = method;
        r.h = h;
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        while (m.find()) r.vars.add(m.group(1));
        r.re = Pattern.compile(pattern.replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)"));
        routes.add(r);
    }

    /** A JSON object of key/value pairs, e.g. json("state", "20000", "description", "成功", "list", list). */
    public static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    public static JsonObject ok(String state, String description, Object... kv) {
        JsonObject o = json(kv);
        o.addProperty("state", state);
        o.addProperty("description", description);
        return o;
    }

    /** Generic failure with a description the app shows. */
    public static Fail fail(String description) { return new Fail("40000", description); }

    private static void serve(HttpExchange ex) throws java.io.IOException {
        Object out = null;
        Req r = null;
        try {
            r = new Req(ex);
            for (Route rt : routes) {
                Matcher m = rt.re.matcher(r.path);
                if (!rt.method.equals(r.method) || !m.matches()) continue;
                for (String v : rt.vars) r.vars.put(v, m.group(v));
                if ((out = rt.h.handle(r)) != null) break;
            }
            if (out == null) { r.status = 404; out = ok("404", "no route " + r.method + " " + r.path); }
        } catch (Fail f) {
            out = ok(f.state, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            if (r != null) r.status = 500;
            out = ok("500", String.valueOf(e));
        }
        byte[] b = out instanceof byte[] ? (byte[]) out : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        String type = out instanceof byte[] ? URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath()) : null;
        ex.getResponseHeaders().set("Content-Type", type != null ? type : out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(r == null ? 500 : r.status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }
}
