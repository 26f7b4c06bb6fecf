// Stands in for the platform library (elephant basecommon): blocking HTTP helper over the JDK HTTP client.
package com.calnelor.elephant.basecommon.help;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

/**
 * Returns the response body, or null when the call fails (bad URL, network error, timeout, or a
 * status outside 2xx). Declares no checked exception.
 */
public class HttpUtils {

    private static final Logger logger = LoggerFactory.getLogger(HttpUtils.class);

    private static final Duration CONNECT_TIMEOUT = Duration.ofSeconds(5);
    private static final Duration REQUEST_TIMEOUT = Duration.ofSeconds(30);

    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(CONNECT_TIMEOUT)
            .build();

    public static String doGet(String url, Map<String, String> headers, Map<String, String> params) {
        try {
            StringBuilder full = new StringBuilder(url);
            if (params != null && !params.isEmpty()) {
                full.append(url.contains("?") ? '&' : '?');
                boolean first = true;
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (!first) {
                        full.append('&');
                    }
                    first = false;
                    full.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), StandardCharsets.UTF_8));
                }
            }
            HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(full.toString()))
                    .timeout(REQUEST_TIMEOUT).GET();
            addHeaders(builder, headers);
            return send(builder.build());
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            logger.error("GET {} failed: {}", url, e.toString());
            return null;
        }
    }

    public static String doJsonPost(String url, String jsonBody) {
        return doJsonPost(url, null, jsonBody);
    }

    public static String doJsonPost(String url, Map<String, String> headers, String jsonBody) {
        try {
            HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url))
                    .timeout(REQUEST_TIMEOUT)
                    .header("Content-Type", "application/json;charset=UTF-8")
                    .POST(HttpRequest.BodyPublishers.ofString(jsonBody == null ? "" : jsonBody, StandardCharsets.UTF_8));
            addHeaders(builder, headers);
            return send(builder.build());
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            logger.error("POST {} failed: {}", url, e.toString());
            return null;
        }
    }

    /** Caller headers replace the defaults; null values are left out. */
    private static void addHeaders(HttpRequest.Builder builder, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            builder.setHeader(e.getKey(), e.getValue());
        }
    }

    private static String send(HttpRequest request) throws Exception {
        HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        if (response.statusCode() / 100 != 2) {
            logger.error("{} {} answered status {}", request.method(), request.uri(), response.statusCode());
            return null;
        }
        return response.body();
    }
}
