// Back-end stand-in (the app's server can't be had): one request as the handlers see it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Method, path, path parameters, query and form parameters (keys decoded, so "user[email]" reads
 * as such), the raw body, the caller the token check found, and the base URL the app reached the
 * server at (from the Host header), which links in answers start with.
 */
final class Call {

    final String method;
    final String path;
    final Map<String, String> pathParams;
    final Map<String, List<String>> query;
    final Map<String, List<String>> form;
    final String body;
    /** The Content-Type header as sent (null when absent). */
    final String contentType;
    final String baseUrl;
    Tokens.Caller caller;
    /** The Authorization header as sent (null when absent). */
    String authorization;

    Call(String method, String path, Map<String, String> pathParams, String rawQuery, String contentType,
         String body, String baseUrl) {
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = parseParams(rawQuery);
        this.body = body;
        this.contentType = contentType;
        this.form = contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")
                ? parseParams(body) : Collections.emptyMap();
        this.baseUrl = baseUrl;
    }

    static Map<String, List<String>> parseParams(String raw) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The first value of a query or form parameter, query first; null when absent. */
    String param(String name) {
        List<String> values = query.get(name);
        if (values == null || values.isEmpty()) values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** A parameter that must be present and not blank, else 422. */
    String requiredParam(String name) throws ApiError {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.unprocessable(name + " is required");
        }
        return value;
    }

    /** The "page" parameter: 1 when absent, else a positive number, else 422. */
    int page() throws ApiError {
        String raw = param("page");
        try {
            int page = raw == null ? 1 : Integer.parseInt(raw);
            if (page < 1) throw new NumberFormatException();
            return page;
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable("page must be a positive number");
        }
    }

    String pathParam(String name) {
        return pathParams.get(name);
    }

    /** The body as a JSON object, else 422. */
    JsonObject jsonBody() throws ApiError {
        try {
            JsonElement element = JsonParser.parseString(body == null ? "" : body);
            if (element != null && element.isJsonObject()) return element.getAsJsonObject();
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw ApiError.unprocessable("a JSON object body is required");
    }

    State.User user() {
        return caller == null ? null : caller.user;
    }
}
