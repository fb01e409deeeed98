// Back-end stand-in (the app's server can't be had): the route table, the token check per route,
// and the JSON answer, for every endpoint group.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoint groups register their routes here: method, path pattern ("/api/v7/users/{userId}"),
 * what the caller must hold, and a handler. Paths are the absolute ones the app requests: v1
 * paths as restV1/API.java writes them, v2 paths as api_url ("&lt;backend&gt;/api/") plus the path
 * in data/network/API.kt.
 */
final class Router implements HttpHandler {

    /** What a route needs from the Authorization header. */
    enum Access {
        /** Nothing (the OAuth token endpoint). */
        PUBLIC,
        /** A live app token; any user part is ignored. */
        APP,
        /** A live app token; a user when the header names one or the app token has a session. */
        APP_OPTIONAL_USER,
        /** A live app token and a live user session. */
        USER
    }

    interface Handler {
        Reply handle(Call call) throws ApiError;
    }

    /** A status and a JSON body; a redirect also names where the client goes next. */
    static final class Reply {
        final int status;
        final JsonElement body;
        String location;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body == null ? new JsonObject() : body;
        }

        static Reply ok(JsonElement body) {
            return new Reply(200, body);
        }

        static Reply created(JsonElement body) {
            return new Reply(201, body);
        }

        static Reply redirect(String location) {
            Reply reply = new Reply(302, null);
            reply.location = location;
            return reply;
        }
    }

    /** One answered request, kept for tests (method, path, status). */
    static final class Logged {
        final String method;
        final String path;
        final int status;

        Logged(String method, String path, int status) {
            this.method = method;
            this.path = path;
            this.status = status;
        }

        @Override
        public String toString() {
            return method + " " + path + " -> " + status;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Access access;
        final Handler handler;

        Route(String method, String pattern, Access access, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.access = access;
            this.handler = handler;
        }

        /** Path parameters when the path fits the pattern, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }

        int literalCount() {
            int count = 0;
            for (String segment : segments) if (!segment.startsWith("{")) count++;
            return count;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int LOG_LIMIT = 2000;

    private final Tokens tokens;
    private final Object lock;
    private final List<Route> routes = new ArrayList<>();
    private final List<Logged> log = new ArrayList<>();
    private volatile boolean verbose;

    Router(Tokens tokens, Object lock) {
        this.tokens = tokens;
        this.lock = lock;
    }

    void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    void get(String pattern, Access access, Handler handler) {
        routes.add(new Route("GET", pattern, access, handler));
    }

    void post(String pattern, Access access, Handler handler) {
        routes.add(new Route("POST", pattern, access, handler));
    }

    void put(String pattern, Access access, Handler handler) {
        routes.add(new Route("PUT", pattern, access, handler));
    }

    void patch(String pattern, Access access, Handler handler) {
        routes.add(new Route("PATCH", pattern, access, handler));
    }

    void delete(String pattern, Access access, Handler handler) {
        routes.add(new Route("DELETE", pattern, access, handler));
    }

    List<Logged> log() {
        synchronized (log) {
            return Collections.unmodifiableList(new ArrayList<>(log));
        }
    }

    void clearLog() {
        synchronized (log) {
            log.clear();
        }
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase();
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            String body = readBody(exchange.getRequestBody());
            synchronized (lock) {
                reply = dispatch(exchange, method, path, body);
            }
        } catch (ApiError error) {
            reply = new Reply(error.status, error.body);
        } catch (RuntimeException e) {
            JsonObject body = new JsonObject();
            body.addProperty("message", "stand-in failure: " + e);
            reply = new Reply(500, body);
        }
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (reply.location != null) exchange.getResponseHeaders().set("Location", reply.location);
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        synchronized (log) {
            if (log.size() >= LOG_LIMIT) log.remove(0);
            log.add(new Logged(method, path, reply.status));
        }
        if (verbose) {
            System.err.println("backend: " + method + " " + exchange.getRequestURI() + " -> " + reply.status);
        }
    }

    private Reply dispatch(HttpExchange exchange, String method, String path, String body) throws ApiError {
        String[] segments = split(path);
        Route best = null;
        Map<String, String> bestParams = null;
        Set<String> allowed = new LinkedHashSet<>();
        for (Route route : routes) {
            Map<String, String> params = route.match(segments);
            if (params == null) continue;
            if (!route.method.equals(method)) {
                allowed.add(route.method);
                continue;
            }
            // A literal segment wins over a parameter ("users/me" over "users/{id}").
            if (best == null || route.literalCount() > best.literalCount()) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            if (!allowed.isEmpty()) {
                throw ApiError.invalid(405, method + " not allowed on " + path + "; allowed: " + allowed);
            }
            throw ApiError.notFound("route " + method + " " + path);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String baseUrl = "http://" + (host != null ? host
                : exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort());
        Call call = new Call(method, path, bestParams, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("Content-Type"), body, baseUrl);
        call.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (best.access != Access.PUBLIC) {
            call.caller = tokens.authenticate(exchange.getRequestHeaders().getFirst("Authorization"), best.access);
        }
        return best.handler.handle(call);
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
