// Stand-in for the SDK's own HTTP server: a small working replacement that keeps everything in
// memory and listens on loopback only (127.0.0.1). It is for tests and local runs, not production.
package com.cyvano.sdk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class SdkServerStub {
    private static final String[] BAD_WORDS = {"傻瓜", "笨蛋", "badword"};
    private static final byte[] NOT_FOUND = "not found".getBytes(StandardCharsets.UTF_8);
    private static final Set<String> POST_PATHS = Set.of("/v5/Init/Token", "/v5/User/LoginByTaptap",
            "/v5/GameEvent/Report", "/v5/Tools/WordFilter", "/v5/GameEvent/ShareTo", "/v5/Pay/CreateOrder",
            "/v5/Pay/OrderState");
    private static SdkServerStub running;

    private final int port;
    private final HttpServer server;
    private final byte[] png;
    private final Map<String, String> uidByOpenId = new HashMap<>();
    private final Set<String> loggedIn = new HashSet<>(); // uids that logged in here
    private final Map<String, List<JsonObject>> reports = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private int nextUid = 10001;
    private int shareSeq;
    private int orderSeq;

    private SdkServerStub(int port) throws IOException {
        this.port = port;
        this.png = makePng();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized SdkServerStub start(int port) {
        if (running == null) {
            try {
                running = new SdkServerStub(port);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start SDK server stand-in on port " + port, e);
            }
        }
        return running;
    }

    public synchronized void stop() {
        server.stop(0);
        synchronized (SdkServerStub.class) {
            if (running == this) running = null;
        }
    }

    public String host() {
        return "http://127.0.0.1:" + port;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18093;
        SdkServerStub s = start(port);
        System.out.println("SDK server stand-in on " + s.host());
    }

    // Test accessors.

    public synchronized List<JsonObject> reports(String type) {
        return new ArrayList<>(reports.getOrDefault(type, List.of()));
    }

    public synchronized boolean markPaid(String cpOrderId) {
        for (JsonObject o : orders.values()) {
            if (o.get("cp_order_id").getAsString().equals(cpOrderId)) {
                o.addProperty("paid", true);
                return true;
            }
        }
        return false;
    }

    public synchronized void reset() {
        reports.clear();
        orders.clear();
        shareSeq = 0;
        orderSeq = 0;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.equals("/share/image.png")) {
                send(ex, 200, "image/png", png);
            } else if (method.equals("GET") && path.equals("/pay/page")) {
                String page = payPage(queryParam(ex.getRequestURI().getRawQuery(), "order_id"));
                if (page == null) send(ex, 404, "text/plain; charset=utf-8", NOT_FOUND);
                else send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST")) {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject answer = post(path, parseObject(text));
                if (answer == null) send(ex, 404, "text/plain; charset=utf-8", NOT_FOUND);
                else send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", NOT_FOUND);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers a POST (b is null when the body is not a JSON object); null for an unknown path. */
    private synchronized JsonObject post(String path, JsonObject b) {
        if (!POST_PATHS.contains(path)) return null;
        if (b == null) return fail("body must be a JSON object");
        switch (path) {
            case "/v5/Init/Token": {
                return ok("token", UUID.randomUUID().toString().replace("-", ""));
            }
            case "/v5/User/LoginByTaptap": {
                String openId = str(b, "openId");
                if (openId.isEmpty()) return fail("openId is empty");
                JsonElement t = b.get("taptap_token");
                JsonObject tap = t != null && t.isJsonObject() ? t.getAsJsonObject() : parseObject(str(b, "taptap_token"));
                if (tap == null) return fail("taptap_token must be a JSON object");
                if (str(tap, "kid").isEmpty()) return fail("taptap_token has no kid");
                String uid = uidByOpenId.computeIfAbsent(openId, k -> String.valueOf(nextUid++));
                loggedIn.add(uid);
                return ok("uid", uid, "account", "tt_" + uid, "nickName", "TapTap玩家" + uid,
                        "authStat", 0, "token", UUID.randomUUID().toString().replace("-", ""));
            }
            case "/v5/GameEvent/Report": {
                String type = str(b, "type");
                if (type.isEmpty()) return fail("type is empty");
                JsonElement data = b.get("data");
                if (data == null || data.isJsonNull()) b.add("data", new JsonObject());
                else if (!data.isJsonObject()) return fail("data must be a JSON object");
                List<JsonObject> list = reports.computeIfAbsent(type, k -> new ArrayList<>());
                list.add(b);
                return ok("type", type, "count", list.size());
            }
            case "/v5/Tools/WordFilter": {
                if (!b.has("content") || b.get("content").isJsonNull()) return fail("content is missing");
                String content = str(b, "content");
                StringBuilder sb = new StringBuilder();
                int hits = 0;
                outer:
                for (int i = 0; i < content.length(); ) {
                    for (String w : BAD_WORDS) {
                        if (content.regionMatches(true, i, w, 0, w.length())) {
                            sb.append("*".repeat(w.length()));
                            i += w.length();
                            hits++;
                            continue outer;
                        }
                    }
                    sb.append(content.charAt(i++));
                }
                return ok("content", sb.toString(), "hits", hits);
            }
            case "/v5/GameEvent/ShareTo": {
                String uid = str(b, "uid");
                if (!loggedIn.contains(uid)) return fail("user not logged in");
                String query = str(b, "query");
                if (!query.isEmpty() && parseObject(query) == null) return fail("query must be a JSON object");
                String game = str(b, "game");
                return ok("share_id", String.valueOf(++shareSeq),
                        "link", host() + "/share?game=" + enc(game) + "&from_uid=" + enc(uid) + "&query=" + enc(query),
                        "title", game + " 邀请你一起玩", "desc", "来自玩家 " + uid + " 的分享",
                        "imageUrl", host() + "/share/image.png");
            }
            case "/v5/Pay/CreateOrder": {
                String uid = str(b, "uid");
                if (!loggedIn.contains(uid)) return fail("user not logged in");
                int amount;
                try {
                    amount = b.get("amount").getAsInt();
                } catch (RuntimeException e) {
                    amount = 0;
                }
                if (amount <= 0) return fail("amount must be > 0");
                String id = "SO" + (++orderSeq);
                orders.put(id, obj("order_id", id, "uid", uid, "amount", amount, "prop_id", str(b, "prop_id"),
                        "prop_name", str(b, "prop_name"), "cp_order_id", str(b, "cp_order_id"), "paid", false));
                return ok("order_id", id, "pay_url", host() + "/pay/page?order_id=" + enc(id));
            }
            case "/v5/Pay/OrderState": {
                JsonObject o = orders.get(str(b, "order_id"));
                if (o == null) return fail("unknown order");
                return ok("order_id", o.get("order_id"), "cp_order_id", o.get("cp_order_id"),
                        "amount", o.get("amount"), "status", o.get("paid").getAsBoolean() ? 1 : 0);
            }
            default:
                return null;
        }
    }

    private synchronized String payPage(String orderId) {
        JsonObject o = orderId == null ? null : orders.get(orderId);
        if (o == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Pay</title></head><body>"
                + "<h1>Order " + o.get("order_id").getAsString() + "</h1><p>Amount: "
                + o.get("amount").getAsInt() + "</p></body></html>";
    }

    /** A JSON object from key/value pairs (values: String, Number, Boolean or JsonElement). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    private static JsonObject ok(Object... kv) {
        return obj("code", 1, "msg", "ok", "d", obj(kv));
    }

    private static JsonObject fail(String msg) {
        return obj("code", 0, "msg", msg);
    }

    /** The field as text: "" when missing or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The text as a JSON object, or null when it is not one. */
    private static JsonObject parseObject(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static byte[] makePng() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3A, 0x7B, 0xD5));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
