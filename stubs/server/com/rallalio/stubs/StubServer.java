/*
 * Runs one HTTPS server, created at most once per JVM through start, with one synchronized handler
 * for every request. The handler serves a fixed ad image, and answers translation requests by
 * looking words up in words.txt. It sends every other path to a small API, which wraps the result
 * as data with code 200, or gives code 400 and the message when a request is rejected. Users,
 * logins, SMS codes, ad statistics, order forms and the channel from each authentication header
 * are kept only in memory. The public methods let a test read an SMS code, sign in directly, grant
 * VIP status and see what was recorded.
 */
package com.rallalio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's API server (https://app.example) and the translation service
 * (https://ntrans.xfyun.cn/v2/ots), neither of which can be had here: one HTTPS server on
 * 127.0.0.1:443 with the key that prepare-res.sh makes; the JVM's hosts file (stubs/hosts) points
 * both names at it. Its answers come from stubs/data.json, stubs/words.txt and its own state.
 */
public class StubServer {
    private static StubServer instance;

    private final JsonObject data;
    private final Map<String, String> chineseToUyghur = new LinkedHashMap<>();
    private final Map<String, String> uyghurToChinese = new HashMap<>();
    private final Map<Integer, JsonObject> users = new HashMap<>();
    private final Map<String, Integer> logins = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Map<String, String>> statistics = new ArrayList<>();
    private final List<String> channels = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private StubServer() throws Exception {
        data = new JsonParser().parse(read("stubs/data.json")).getAsJsonObject();
        for (String line : read("stubs/words.txt").split("\n")) {
            String[] pair = line.split("\t");
            chineseToUyghur.put(pair[0], pair[1]);
            uyghurToChinese.put(pair[1], pair[0]);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stub.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once for this JVM. */
    public static synchronized StubServer start() throws Exception {
        if (instance == null) {
            instance = new StubServer();
        }
        return instance;
    }

    /** The SMS code last made for this mobile, as the phone would show it. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Makes a user VIP until dueTime (epoch seconds); nothing else does. */
    public synchronized void makeVip(int uid, long dueTime) {
        users.get(uid).addProperty("is_vip", 1);
        users.get(uid).addProperty("vip_due_time", dueTime);
    }

    /** Logs in by mobile without an SMS code, as a test's own call: the login answer. */
    public synchronized JsonObject signIn(String mobile) {
        return login("mobile:" + mobile, mobile, "");
    }

    /** The orders that pay made, each the form it was sent; none is ever paid here. */
    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized List<Map<String, String>> statistics() {
        return new ArrayList<>(statistics);
    }

    /** The channel that each request's authentication header named, in order. */
    public synchronized List<String> channels() {
        return new ArrayList<>(channels);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.equals("/ad/ad.png")) {
            send(exchange, 200, Files.readAllBytes(Paths.get("stubs/ad.png")));
            return;
        }
        if (path.equals("/v2/ots")) {
            send(exchange, 200, translate(new String(body, StandardCharsets.UTF_8)).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            answer.add("data", api(path, form(new String(body, StandardCharsets.UTF_8)), user(exchange)));
            answer.addProperty("code", 200);
            answer.addProperty("msg", "ok");
        } catch (IllegalArgumentException e) {
            answer.addProperty("code", 400);
            answer.addProperty("msg", e.getMessage());
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement api(String path, Map<String, String> form, JsonObject user) throws IOException {
        switch (path) {
            case "/api/v1/get-agreement":
                JsonObject agreement = new JsonObject();
                agreement.add("user_agreement", data.get("user_agreement"));
                agreement.add("privacy_policy", data.get("privacy_policy"));
                return agreement;
            case "/api/v1/get-customer-service":
                return info(data.get("customer_service"));
            case "/api/v1/get-pay-config":
                return info(data.get("tiers"));
            case "/api/v1/advertising":
                return info(data.get("ad"));
            case "/api/v1/advertising-statistical":
                statistics.add(form);
                return new JsonArray();
            case "/api/v1/sms":
                String mobile = required(form, "mobile");
                smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return new JsonArray();
            case "/api/v1/mobile-login":
                String code = smsCodes.get(required(form, "mobile"));
                if (code == null || !code.equals(form.get("code"))) {
                    throw new IllegalArgumentException("验证码错误");
                }
                smsCodes.remove(form.get("mobile"));
                return login("mobile:" + form.get("mobile"), form.get("mobile"), "");
            case "/api/v1/wx-login":
                return login("wx:" + required(form, "code"), "微信用户", "");
            case "/api/v1/qq-login":
                return login("qq:" + required(form, "openid"), form.get("username"), form.get("avatar"));
            case "/api/v1/user-info":
                return userInfo(signedIn(user));
            case "/api/v1/pay":
                return pay(signedIn(user), form);
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }

    private JsonObject login(String login, String name, String avatar) {
        Integer uid = logins.get(login);
        if (uid == null) {
            uid = users.size() + 1;
            JsonObject user = new JsonObject();
            user.addProperty("id", uid);
            user.addProperty("username", name);
            user.addProperty("avatar", avatar);
            user.addProperty("is_vip", 0);
            user.addProperty("vip_due_time", 0);
            users.put(uid, user);
            logins.put(login, uid);
        }
        JsonObject user = users.get(uid);
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", user.get("token").getAsString());
        answer.add("client", user.deepCopy());
        answer.getAsJsonObject("client").remove("token");
        return answer;
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("token");
        info.remove("id");
        info.addProperty("customer_service", data.get("customer_service").getAsString());
        boolean vip = user.get("is_vip").getAsInt() != 0;
        info.addProperty("vip_text", vip ? data.get("vip_text").getAsString() : "");
        info.addProperty("vip_due_time_text", vip ? java.time.Instant.ofEpochSecond(user.get("vip_due_time").getAsLong()).toString() : "");
        return info;
    }

    /** Makes an unpaid order for the tier that is sent, at that tier's amount for the pay type. */
    private JsonObject pay(JsonObject user, Map<String, String> form) {
        String payType = required(form, "pay_type");
        JsonObject tier = null;
        for (JsonElement each : data.getAsJsonArray("tiers")) {
            if (each.getAsJsonObject().get("id").getAsString().equals(form.get("vip"))) {
                tier = each.getAsJsonObject();
            }
        }
        String amountKey = payType.equals("alipay") ? "alipay_amount" : "wechat_amount";
        if (tier == null || !tier.get(amountKey).getAsString().equals(form.get("amount"))) {
            throw new IllegalArgumentException("套餐或金额不符");
        }
        orders.add(form);
        String orderNo = "VIP" + System.currentTimeMillis() + user.get("id").getAsInt();
        JsonObject order = new JsonObject();
        if (payType.equals("alipay")) {
            order.addProperty("info", "out_trade_no=" + orderNo + "&total_amount=" + form.get("amount")
                    + "&subject=" + tier.get("name").getAsString() + "&status=unpaid");
        } else {
            order.addProperty("partnerid", "1900000109");
            order.addProperty("prepayid", "wx" + orderNo);
            order.addProperty("noncestr", Long.toHexString(random.nextLong()));
            order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.addProperty("sign", sha256("partnerid=1900000109&prepayid=" + order.get("prepayid").getAsString()
                    + "&noncestr=" + order.get("noncestr").getAsString() + "&timestamp=" + order.get("timestamp").getAsString()));
        }
        return order;
    }

    /** Word by word: longest known Chinese words first; Uyghur split on spaces; unknown kept. */
    private JsonObject translate(String body) {
        JsonObject answer = new JsonObject();
        try {
            JsonObject request = new JsonParser().parse(body).getAsJsonObject();
            String from = request.getAsJsonObject("business").get("from").getAsString();
            String text = new String(Base64.getDecoder().decode(request.getAsJsonObject("data").get("text").getAsString()), StandardCharsets.UTF_8);
            StringBuilder dst = new StringBuilder();
            if (from.equals("cn")) {
                for (int i = 0; i < text.length(); ) {
                    int length = Math.min(4, text.length() - i);
                    while (length > 1 && !chineseToUyghur.containsKey(text.substring(i, i + length))) {
                        length--;
                    }
                    String word = text.substring(i, i + length);
                    dst.append(dst.length() > 0 ? " " : "").append(chineseToUyghur.getOrDefault(word, word));
                    i += length;
                }
            } else {
                for (String word : text.trim().split("\\s+")) {
                    dst.append(uyghurToChinese.getOrDefault(word, word));
                }
            }
            JsonObject transResult = new JsonObject();
            transResult.addProperty("src", text);
            transResult.addProperty("dst", dst.toString());
            JsonObject result = new JsonObject();
            result.addProperty("from", from);
            result.addProperty("to", request.getAsJsonObject("business").get("to").getAsString());
            result.add("trans_result", transResult);
            JsonObject resultData = new JsonObject();
            resultData.add("result", result);
            answer.addProperty("code", 0);
            answer.addProperty("message", "success");
            answer.add("data", resultData);
        } catch (RuntimeException e) {
            answer.addProperty("code", 10163);
            answer.addProperty("message", "invalid request body: " + e.getMessage());
        }
        return answer;
    }

    /** The user that the authentication header (Base64 of APP_ID-channel-weiyu[-uid-token]) names. */
    private JsonObject user(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("authentication");
        if (header == null || !header.startsWith("user ")) {
            return null;
        }
        String[] parts = new String(Base64.getDecoder().decode(header.substring(5)), StandardCharsets.UTF_8).split("-");
        channels.add(parts.length > 1 ? parts[1] : "");
        if (parts.length != 5) {
            return null;
        }
        JsonObject user = users.get(Integer.parseInt(parts[3]));
        return user != null && user.has("token") && user.get("token").getAsString().equals(parts[4]) ? user : null;
    }

    private static JsonObject signedIn(JsonObject user) {
        if (user == null) {
            throw new IllegalArgumentException("请先登录");
        }
        return user;
    }

    private static JsonObject info(JsonElement value) {
        JsonObject info = new JsonObject();
        info.add("info", value);
        return info;
    }

    private static String required(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(key + " is required");
        }
        return value;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
