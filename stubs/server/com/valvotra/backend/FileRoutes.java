// Stands in for the app's API server and its cloud file store: upload tokens, the form upload the
// Qiniu SDK posts (fields token, key, file; URL in System property chuge.upload.url) and the stored files.
package com.valvotra.backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.valvotra.backend.ApiServer.ok;
import static com.valvotra.backend.ApiServer.on;

class FileRoutes {
    private static final Set<String> tokens = new HashSet<>();

    static void add() {
        on("GET", "userAccount/user/management/getUploadToken", r -> {
            // In the shape the Qiniu SDK reads: access key, signature, base64 policy with scope and deadline.
            String token = "local:" + UUID.randomUUID() + ":" + Base64.getUrlEncoder().encodeToString(
                    ("{\"scope\":\"chuge\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
            tokens.add(token);
            return ok("20000", "获取成功", "uploadToken", token, "bucketName", "chuge",
                    "imagePreName", r.s("partType").toLowerCase() + "/" + ApiServer.store.id() + "/");
        });
        on("POST", "upload", r -> {
            Map<String, byte[]> form = parts(r);
            String token = text(form.get("token")), key = text(form.get("key"));
            r.ex.getResponseHeaders().set("X-Reqid", "local" + ApiServer.store.id());
            // Only membership in the issued set is checked, so a token stays usable for as long as
            // the process runs; the deadline written into its policy is never enforced here,
            // unlike Qiniu, which refuses an upload once the policy's deadline has passed.
            if (!tokens.contains(token) || key == null || form.get("file") == null) {
                r.status = 401;
                return ApiServer.json("error", "bad token or form");
            }
            ApiServer.store.files.put(key, form.get("file"));
            String hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(form.get("file")));
            return ApiServer.json("key", key, "hash", hash);
        });
        on("GET", "files/.+", r -> {
            String key = r.path.substring("files/".length());
            byte[] b = ApiServer.store.files.get(key);
            if (b != null) return b;
            try (InputStream in = FileRoutes.class.getResourceAsStream("/backend/" + key)) {
                if (in != null) return in.readAllBytes();
            }
            r.status = 404;
            return ApiServer.json("error", "no such file");
        });
    }

    private static String text(byte[] b) { return b == null ? null : new String(b, StandardCharsets.UTF_8); }

    /** The fields of a multipart/form-data body by name, in their order (a repeated name gets its index appended). */
    static Map<String, byte[]> parts(Req r) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = find(r.raw, sep, 0);
        while (at >= 0) {
            int head = at + sep.length + 2, end = find(r.raw, "\r\n\r\n".getBytes(), head), next = find(r.raw, sep, head);
            if (end < 0 || next < 0) break;
            String h = new String(r.raw, head, end - head, StandardCharsets.UTF_8);
            int n = h.indexOf("name=\"") + 6;
            String name = h.substring(n, h.indexOf('"', n));
            out.put(out.containsKey(name) ? name + out.size() : name, java.util.Arrays.copyOfRange(r.raw, end + 4, next - 2));
            at = next;
        }
        return out;
    }

    private static int find(byte[] b, byte[] p, int from) {
        outer:
        for (int i = from; i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
