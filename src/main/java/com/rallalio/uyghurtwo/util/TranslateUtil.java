/*
 * Builds the JSON body and the signed HTTP headers for a POST to the translation endpoint in
 * WebOTS_URL. The caller first makes the body with buildHttpBody, then passes that same string to
 * buildHttpHeader. The Digest header is a SHA-256 of those exact bytes, and the Authorization
 * signature is an HMAC-SHA256 over host, date, request line and digest. The Date header and the
 * signed date are one value, so the headers must be sent as returned.
 */
package com.rallalio.uyghurtwo.util;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TranslateUtil {

    // 应用ID
    private static final String APPID = "YOUR_APP_ID";
    // 应用Key
    private static final String API_KEY = "YOUR_API_KEY";

    // apiSecret
    private static final String API_SECRET = "YOUR_API_SECRET";

    /**
     * Both the signed host line and the request path are parsed from this URL.
     */
    public static final String WebOTS_URL = "https://ntrans.xfyun.cn/v2/ots";

    public static Map<String, String> buildHttpHeader(String body) throws Exception {
        Map<String, String> header = new HashMap<>();
        URL url = new URL(WebOTS_URL);

        // The date is in GMT with Locale.US, so day and month names stay English on any device
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String host = url.getHost();
        String digestHead = "SHA-256=";
        String digestBody = signBody(body);
        String digest = digestHead + digestBody;

        // The lines follow the order given in the headers list below, joined by newlines with no
        // trailing one. An example is "host: <host>\ndate: <date>\nPOST /v2/ots HTTP/1.1\ndigest:
        // SHA-256=<hash>".
        String signatureOrigin = "host: " + host + "\n";
        signatureOrigin += "date: " + date + "\n";
        signatureOrigin += "POST " + url.getPath() + " HTTP/1.1\n";
        signatureOrigin += "digest: " + digest;

        String authHead = "api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"";
        String algorithm = "hmac-sha256";
        String headers = "host date request-line digest";
        // The HMAC-SHA256 is keyed with API_SECRET over the string above and returned in Base64.
        String signature = hmacsign(signatureOrigin, API_SECRET);
        String authorizationHeader = String.format(authHead, API_KEY, algorithm, headers, signature);

        header.put("Authorization", authorizationHeader);
        header.put("Content-Type", "application/json");
        header.put("Accept", "application/json,version=1.0");
        header.put("Host", url.getHost());
        header.put("Date", date);
        header.put("Digest", digest);

        return header;
    }

    /**
     * The source and target languages go under business, and the app id under common.
     */
    public static String buildHttpBody(String from, String to, String text) throws Exception {
        JsonObject business = new JsonObject();
        JsonObject common = new JsonObject();
        JsonObject data = new JsonObject();
        JsonObject body = new JsonObject();

        common.addProperty("app_id", APPID);

        business.addProperty("from", from);
        business.addProperty("to", to);

        byte[] textBytes = text.getBytes("UTF-8");
        Base64.Encoder encoder = Base64.getEncoder();
        // The text is sent as Base64 of its UTF-8 bytes. For example, "hi" is bytes 0x68 0x69,
        // which gives "aGk=".
        String textBase64 = encoder.encodeToString(textBytes);
        data.addProperty("text", textBase64);

        body.add("common", common);
        body.add("business", business);
        body.add("data", data);

        return body.toString();
    }

    /**
     * Hashes the UTF-8 body with SHA-256 and returns it in Base64. The 32-byte hash always becomes
     * 44 characters.
     */
    private static String signBody(String body) throws Exception {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(body.getBytes("UTF-8"));

            byte[] hashedBody = digest.digest();
            return Base64.getEncoder().encodeToString(hashedBody);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String hmacsign(String signatureOrigin, String appSecret) throws Exception {
        Charset charset = Charset.forName("UTF-8");
        // JCA algorithm names are matched without regard to case, so "hmacsha256" selects
        // HmacSHA256.
        Mac mac = Mac.getInstance("hmacsha256");
        SecretKeySpec spec = new SecretKeySpec(appSecret.getBytes(charset), "hmacsha256");
        mac.init(spec);
        byte[] hexDigits = mac.doFinal(signatureOrigin.getBytes(charset));
        return Base64.getEncoder().encodeToString(hexDigits);
    }



}
