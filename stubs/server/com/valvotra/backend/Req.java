// Stands in for the app's API server: one request as the route handlers see it.
package com.valvotra.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final HttpExchange ex;
    public final String method, path;
    public final Map<String, String> query = new HashMap<>(), vars = new HashMap<>();
    public final byte[] raw;
    /** The JSON body, empty when the body is not a JSON object. */
    public final JsonObject body;
    /** HTTP status of the answer (the app reads the state in the JSON, so 200 unless a handler says otherwise). */
    public int status = 200;

    Req(HttpExchange ex) throws Exception {
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().substring(1);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            String[] p = kv.split("=", 2);
            query.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
        raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    /** A path variable, query parameter or body field as text (null when absent). */
    public String s(String name) {
        if (vars.containsKey(name)) return vars.get(name);
        if (query.containsKey(name)) return query.get(name);
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int i(String name) { String v = s(name); return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v); }

    public double d(String name) { String v = s(name); return v == null || v.isEmpty() ? 0 : Double.parseDouble(v); }

    /** The body read into a class of the app's model or of this server. */
    public <T> T body(Class<T> type) { return ApiServer.gson.fromJson(body, type); }

    /** The user whose token the request carries, or null. */
    public User user() { return ApiServer.store.session(ex.getRequestHeaders().getFirst("token")); }

    /** The logged-in user; without a known token the request ends with a non-success state. */
    public User me() {
        User u = user();
        if (u == null) throw new ApiServer.Fail("40001", "请先登录");
        return u;
    }
}
