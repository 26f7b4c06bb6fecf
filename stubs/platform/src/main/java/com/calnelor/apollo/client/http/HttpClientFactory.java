// Stands in for the platform library (apollo client): HTTP client of the API gateway, which routes a call by its "action" header.
package com.calnelor.apollo.client.http;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

/**
 * Posts a body to the gateway base URL with the caller's headers plus the action and
 * Authentication headers. A network error, a timeout or a status outside 2xx is thrown as
 * IOException (the callers catch IOException as a network error).
 */
public class HttpClientFactory {

    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(Duration.ofSeconds(5))
            .build();

    private final String baseUrl;
    private final String authentication;

    private HttpClientFactory(String baseUrl, String authentication) {
        this.baseUrl = baseUrl;
        this.authentication = authentication;
    }

    public static HttpClientFactory getHttpClientFactory(String baseUrl, String authentication) {
        return new HttpClientFactory(baseUrl, authentication);
    }

    /** extra is not used (the callers always pass ""). */
    public String post(String action, Map<String, String> headers, String body, String extra) throws IOException {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(baseUrl))
                .timeout(Duration.ofSeconds(30))
                .header("Content-Type", "application/json;charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(body == null ? "" : body, StandardCharsets.UTF_8));
        if (authentication != null) {
            builder.setHeader("Authentication", authentication);
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            builder.setHeader(e.getKey(), e.getValue());
        }
        if (action != null) {
            builder.setHeader("action", action);
        }
        HttpResponse<String> response;
        try {
            response = CLIENT.send(builder.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("gateway call interrupted", e);
        }
        if (response.statusCode() / 100 != 2) {
            throw new IOException("gateway answered status " + response.statusCode());
        }
        return response.body();
    }
}
