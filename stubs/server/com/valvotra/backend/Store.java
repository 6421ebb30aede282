// Stands in for the app's API server: its in-memory data, loaded from seed.json and reloaded by reset().
package com.valvotra.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    private static final Map<String, Class<?>> types = new HashMap<>();
    static { table("users", User.class); }
    /** The seed's plain values (e.g. initInfo), changeable by tests. */
    public JsonObject data;
    private final Map<String, List<?>> lists = new HashMap<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    /** Phones whose SMS code was checked. */
    public final Set<String> verified = new HashSet<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private long nextId;

    synchronized void load(String base) {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            // "{now+40h}" (or -, or m for minutes) stands for a time that many hours (minutes) from loading, in milliseconds
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"\\{now([+-]\\d+)([hm])}\"").matcher(text);
            StringBuffer out = new StringBuffer();
            while (m.find()) m.appendReplacement(out, String.valueOf(now() + Long.parseLong(m.group(1)) * (m.group(2).equals("h") ? 3600000 : 60000)));
            data = JsonParser.parseString(m.appendTail(out).toString()).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        lists.clear(); sessions.clear(); codes.clear(); verified.clear(); files.clear();
        nextId = 100000;
    }

    /** Sets the record class of a collection (default Rec); call it in a *Routes.add(). */
    public static void table(String name, Class<?> type) { types.put(name, type); }

    /** The collection of that name, seeded from the seed's array of that name. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> list(String name) {
        return (List<T>) lists.computeIfAbsent(name, k -> {
            List<Object> l = new ArrayList<>();
            JsonElement seed = data.get(k);
            if (seed != null) for (JsonElement e : seed.getAsJsonArray()) l.add(ApiServer.gson.fromJson(e, types.getOrDefault(k, Rec.class)));
            return l;
        });
    }

    /** Adds a record given as JSON to a collection, read into its record class (a JSON object while it has none). */
    public synchronized Object add(String name, String json) {
        Object rec = types.containsKey(name) ? ApiServer.gson.fromJson(json, types.get(name)) : JsonParser.parseString(json);
        list(name).add(rec);
        return rec;
    }

    public synchronized long id() { return nextId++; }

    public static long now() { return System.currentTimeMillis(); }

    public List<User> users() { return list("users"); }

    public User user(int id) {
        for (User u : users()) if (u.userId == id) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users()) if (phone != null && phone.equals(u.phoneNumber)) return u;
        return null;
    }

    User session(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    public String newSession(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        sessions.put(t, u.userId);
        return t;
    }

    /** "Sends" an SMS code by printing it; system property chuge.sms.code fixes the code. */
    public String sms(String phone) {
        String code = System.getProperty("chuge.sms.code", String.format("%06d", new java.util.Random().nextInt(1000000)));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    public boolean codeOk(String phone, String code) { return code != null && code.equals(codes.get(phone)); }

    /** URL under which this server serves a stored file. */
    public static String fileUrl(String key) { return ApiServer.base() + "files/" + key; }

    /** Distance in metres between two points. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
