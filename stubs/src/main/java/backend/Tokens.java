// Back-end stand-in (the app's server can't be had): app tokens (OAuth client credentials), user
// sessions (login, registration, refresh) and the check of the Authorization header.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The header the app sends (AuthorizationTokenUtils.getEncodedToken) is
 * {@code Bearer base64("<appToken>")} before the session knows a user id and
 * {@code Bearer base64("<appToken>::<userId>")} after. The header carries no user secret, so a
 * user's session lives here: login opens one (access and refresh token, expiring after the user
 * token time to live), the refresh endpoint renews it, and a request names its user by the id in
 * the header or, when there is none (the first GET users/me after login), by the user whose login
 * or refresh went through the same app token.
 */
final class Tokens {

    // Error codes, as the interceptors compare them.
    static final String MISSING_APP_TOKEN = "MISSING_APP_TOKEN";
    static final String INVALID_APP_TOKEN = "INVALID_APP_TOKEN";
    static final String APP_TOKEN_EXPIRED = "APP_TOKEN_EXPIRED";
    static final String MISSING_USER_TOKEN = "MISSING_USER_TOKEN";
    static final String INVALID_USER_TOKEN = "INVALID_USER_TOKEN";
    static final String USER_TOKEN_EXPIRED = "USER_TOKEN_EXPIRED";
    static final String INVALID_REFRESH_TOKEN = "INVALID_REFRESH_TOKEN";

    static final class AppToken {
        final String value;
        final String clientId;
        final Instant createdAt;
        final Instant expiresAt;
        /** The user whose login or refresh last went through this app token. */
        String boundUserId;

        AppToken(String value, String clientId, Instant createdAt, Instant expiresAt) {
            this.value = value;
            this.clientId = clientId;
            this.createdAt = createdAt;
            this.expiresAt = expiresAt;
        }
    }

    static final class Session {
        final String userId;
        final String refreshToken;
        String accessToken;
        Instant issuedAt;
        Instant expiresAt;

        Session(String userId, String refreshToken) {
            this.userId = userId;
            this.refreshToken = refreshToken;
        }
    }

    /** Who made a request: the app token, and the user and session when the route needs one. */
    static final class Caller {
        final AppToken app;
        final State.User user;
        final Session session;

        Caller(AppToken app, State.User user, Session session) {
            this.app = app;
            this.user = user;
            this.session = session;
        }
    }

    private final State state;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, AppToken> appTokens = new HashMap<>();
    private final Map<String, Session> sessionsByRefreshToken = new HashMap<>();
    private Duration appTokenTtl;
    private Duration userTokenTtl;
    private Duration clockOffset = Duration.ZERO;

    Tokens(State state) {
        this.state = state;
        this.appTokenTtl = Duration.ofSeconds(state.seed.tokens.appTokenTtlSeconds);
        this.userTokenTtl = Duration.ofSeconds(state.seed.tokens.userTokenTtlSeconds);
    }

    Instant now() {
        return Instant.now().plus(clockOffset);
    }

    void advanceClock(Duration by) {
        clockOffset = clockOffset.plus(by);
    }

    void setAppTokenTtl(Duration ttl) {
        appTokenTtl = ttl;
    }

    void setUserTokenTtl(Duration ttl) {
        userTokenTtl = ttl;
    }

    Duration appTokenTtl() {
        return appTokenTtl;
    }

    Duration userTokenTtl() {
        return userTokenTtl;
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    AppToken issueAppToken(String clientId) {
        Instant now = now();
        AppToken token = new AppToken(newToken(), clientId, now, now.plus(appTokenTtl));
        appTokens.put(token.value, token);
        return token;
    }

    /** Login and registration: a new session for the user, bound to the app token used. */
    Session openSession(State.User user, AppToken via) {
        Session session = new Session(user.id, newToken());
        sessionsByRefreshToken.put(session.refreshToken, session);
        renew(session);
        via.boundUserId = user.id;
        return session;
    }

    /** POST /api/v1/refresh_user_token: a new access token for the refresh token's session. */
    Session refresh(String refreshToken, AppToken via) throws ApiError {
        Session session = refreshToken == null ? null : sessionsByRefreshToken.get(refreshToken);
        if (session == null || state.user(session.userId) == null) {
            throw ApiError.token(401, INVALID_REFRESH_TOKEN, "unknown refresh token");
        }
        renew(session);
        via.boundUserId = session.userId;
        return session;
    }

    /** DELETE /api/v1/logout: the session ends; its access and refresh tokens stop working. */
    void closeSession(Session session) {
        sessionsByRefreshToken.remove(session.refreshToken);
    }

    private void renew(Session session) {
        session.accessToken = newToken();
        session.issuedAt = now();
        session.expiresAt = session.issuedAt.plus(userTokenTtl);
    }

    private List<Session> sessionsOf(String userId) {
        List<Session> result = new ArrayList<>();
        for (Session session : sessionsByRefreshToken.values()) {
            if (session.userId.equals(userId)) result.add(session);
        }
        return result;
    }

    /**
     * Checks the Authorization header for a route. Token faults are 401 with {"errors": code};
     * a banned, blocked or unconfirmed user gets the app's domain codes 4, 28, 2 with 403.
     */
    Caller authenticate(String header, Router.Access access) throws ApiError {
        String credentials = header == null ? "" : header.trim();
        if (credentials.regionMatches(true, 0, "Bearer", 0, 6)) {
            credentials = credentials.substring(6).trim();
        } else {
            credentials = "";
        }
        if (credentials.isEmpty()) {
            throw ApiError.token(401, MISSING_APP_TOKEN, "no bearer token");
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(credentials), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw ApiError.token(401, INVALID_APP_TOKEN, "bearer token is not base64");
        }
        int separator = decoded.indexOf("::");
        String appValue = separator < 0 ? decoded : decoded.substring(0, separator);
        String headerUserId = separator < 0 ? null : decoded.substring(separator + 2);
        if (appValue.isEmpty()) {
            throw ApiError.token(401, MISSING_APP_TOKEN, "no app token");
        }
        AppToken app = appTokens.get(appValue);
        if (app == null) {
            throw ApiError.token(401, INVALID_APP_TOKEN, "unknown app token");
        }
        if (!now().isBefore(app.expiresAt)) {
            throw ApiError.token(401, APP_TOKEN_EXPIRED, "app token expired");
        }
        if (access == Router.Access.APP) {
            return new Caller(app, null, null);
        }

        String userId = headerUserId != null && !headerUserId.isEmpty() ? headerUserId : app.boundUserId;
        if (userId == null) {
            if (access == Router.Access.APP_OPTIONAL_USER) return new Caller(app, null, null);
            throw ApiError.token(401, MISSING_USER_TOKEN, "no user session on this app token");
        }
        State.User user = state.user(userId);
        if (user == null) {
            throw ApiError.token(401, INVALID_USER_TOKEN, "unknown user " + userId);
        }
        if (app.boundUserId != null && !app.boundUserId.equals(userId)) {
            throw ApiError.token(401, INVALID_USER_TOKEN, "app token belongs to another user's session");
        }
        List<Session> sessions = sessionsOf(userId);
        if (sessions.isEmpty()) {
            throw ApiError.token(401, MISSING_USER_TOKEN, "user " + userId + " has no session");
        }
        Session live = null;
        for (Session session : sessions) {
            if (now().isBefore(session.expiresAt) && (live == null || session.expiresAt.isAfter(live.expiresAt))) {
                live = session;
            }
        }
        if (live == null) {
            throw ApiError.token(401, USER_TOKEN_EXPIRED, "user token expired");
        }
        checkStanding(user, live);
        if (app.boundUserId == null) {
            // A fresh app token (after APP_TOKEN_EXPIRED) joins the session the header names.
            app.boundUserId = userId;
        }
        return new Caller(app, user, live);
    }

    /** Banned 4, blocked 28, unconfirmed 2 (with the user info the app needs to ask for the mail). */
    static void checkStanding(State.User user, Session session) throws ApiError {
        if ("banned".equals(user.status)) {
            throw ApiError.domain(403, 4, "user banned");
        }
        if ("blocked".equals(user.status)) {
            throw ApiError.domain(403, 28, "user blocked");
        }
        if (!user.confirmed) {
            throw ApiError.domain(403, 2, "e-mail not confirmed", Entities.userInfo(user, session));
        }
    }
}
