/*
 * Sends one blocking POST with HttpURLConnection. It returns a map with the status and the body
 * text, or null on any exception. Because it blocks the calling thread, Android forbids running it
 * on the main thread.
 */
package com.rallalio.uyghurtwo.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

    /**
     * POSTs body with the given headers. Answers the status under "code" and the answer's text
     * under "body", or null when the request fails.
     */
    public static Map<String, Object> doPost2(String url, Map<String, String> header, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connect and read are each limited to 10 seconds; a timeout throws, and the method
            // then answers null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // header must not be null; an empty map sends no extra headers.
            for (Map.Entry<String, String> entry : header.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // Closing the stream completes the body before the response code is requested.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream, where getInputStream
            // would throw. A null error stream reads as an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            Map<String, Object> result = new HashMap<>();
            result.put("code", code);
            // Decoded as UTF-8 whatever charset the answer declares.
            result.put("body", new String(text.toByteArray(), StandardCharsets.UTF_8));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // disconnect runs on every path, including the null return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
