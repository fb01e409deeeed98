// Back-end stand-in (the app's server can't be had): the auth endpoints — OAuth app token, user
// token refresh, e-mail login and e-mail registration.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * POST /oauth_api/token (AuthorizationTokenUtils.fetchAppToken),
 * POST /api/v1/refresh_user_token (AuthorizationTokenUtils.refreshUserToken),
 * POST /api/v3/login_with_email and POST /api/v2/users/create_with_email (data/network/API.kt).
 */
final class AuthHandlers {

    private final State state;
    private final Tokens tokens;

    private AuthHandlers(State state, Tokens tokens) {
        this.state = state;
        this.tokens = tokens;
    }

    static void register(Router router, State state, Tokens tokens) {
        AuthHandlers h = new AuthHandlers(state, tokens);
        router.post("/oauth_api/token", Access.PUBLIC, h::appToken);
        router.post("/api/v1/refresh_user_token", Access.APP, h::refreshUserToken);
        router.post("/api/v3/login_with_email", Access.APP, h::loginWithEmail);
        router.post("/api/v2/users/create_with_email", Access.APP, h::createWithEmail);
    }

    /** Form grant_type=client_credentials, client_id, client_secret → AppTokenResponse. */
    private Reply appToken(Call call) throws ApiError {
        String grantType = call.param("grant_type");
        if (!"client_credentials".equals(grantType)) {
            throw oauthError(400, "unsupported_grant_type", "grant_type must be client_credentials");
        }
        State.OAuthClient client = state.client(call.param("client_id"), call.param("client_secret"));
        if (client == null) {
            throw oauthError(401, "invalid_client", "unknown client_id or wrong client_secret");
        }
        Tokens.AppToken token = tokens.issueAppToken(client.clientId);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", token.value);
        json.addProperty("token_type", "Bearer");
        json.addProperty("expires_in", tokens.appTokenTtl().getSeconds());
        json.addProperty("created_at", token.createdAt.getEpochSecond());
        return Reply.ok(json);
    }

    private static ApiError oauthError(int status, String error, String description) {
        ApiError e = ApiError.invalid(status, description);
        e.body.remove("errors");
        e.body.addProperty("error", error);
        e.body.addProperty("error_description", description);
        return e;
    }

    /** Form refresh_token → UserTokenResponse (a new access token for the same session). */
    private Reply refreshUserToken(Call call) throws ApiError {
        Tokens.Session session = tokens.refresh(call.param("refresh_token"), call.caller.app);
        return Reply.ok(sessionJson(session));
    }

    private JsonObject sessionJson(Tokens.Session session) {
        JsonObject json = new JsonObject();
        json.addProperty("access_token", session.accessToken);
        json.addProperty("refresh_token", session.refreshToken);
        json.addProperty("token_type", "Bearer");
        json.addProperty("expires_in", tokens.userTokenTtl().getSeconds());
        json.addProperty("created_at", session.issuedAt.getEpochSecond());
        return json;
    }

    /**
     * Body LoginWithEmail: {"user": {"email", "password"}, "app_code", "app_os"} →
     * LoginNetworkResponse. No account: 404 code 1; wrong password: 401 code 3; banned 4, blocked
     * 28, unconfirmed 2 (with user_info.email): 403.
     */
    private Reply loginWithEmail(Call call) throws ApiError {
        JsonObject body = call.jsonBody();
        JsonObject credentials = body.has("user") && body.get("user").isJsonObject()
                ? body.getAsJsonObject("user") : new JsonObject();
        String email = string(credentials, "email");
        String password = string(credentials, "password");
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            throw ApiError.unprocessable("user.email and user.password are required");
        }
        State.User user = state.userByEmail(email);
        if (user == null) {
            throw ApiError.domain(404, 1, "no account for " + email.trim());
        }
        if (!password.equals(user.password)) {
            throw ApiError.domain(401, 3, "wrong password");
        }
        return loggedIn(tokens, call, user);
    }

    /**
     * The answer of a login (LoginNetworkResponse), e-mail or sign-on: the user's standing is
     * checked, then a session is opened for the calling app.
     */
    static Reply loggedIn(Tokens tokens, Call call, State.User user) throws ApiError {
        Tokens.checkStanding(user, null);
        Tokens.Session session = tokens.openSession(user, call.caller.app);
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("authentication_token", session.accessToken);
        json.addProperty("email", user.email);
        json.addProperty("access_token", session.accessToken);
        json.addProperty("refresh_token", session.refreshToken);
        json.addProperty("rgpd_accepted_at", user.rgpdAcceptedAt);
        json.addProperty("terms_conditions_no_premium", user.termsConditionsNoPremium);
        return Reply.ok(json);
    }

    /**
     * Query user[name], user[surname], user[email], user[password], user[os], user[locale],
     * user[country] → CreateUserNetworkResponse, with the new user's session open. E-mail in use:
     * 409 code 8; missing or malformed fields: 422.
     */
    private Reply createWithEmail(Call call) throws ApiError {
        String name = call.requiredParam("user[name]").trim();
        String email = call.requiredParam("user[email]").trim();
        String password = call.requiredParam("user[password]");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiError.unprocessable("user[email] is not an e-mail address");
        }
        if (password.length() < state.seed.minPasswordLength) {
            throw ApiError.unprocessable("user[password] needs at least " + state.seed.minPasswordLength + " characters");
        }
        if (state.userByEmail(email) != null) {
            throw ApiError.domain(409, 8, "e-mail already in use");
        }
        String surname = call.param("user[surname]");
        State.User user = state.addUser(name, surname == null ? null : surname.trim(), email, password,
                call.param("user[locale]"), call.param("user[country]"));
        Tokens.Session session = tokens.openSession(user, call.caller.app);
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("access_token", session.accessToken);
        json.addProperty("refresh_token", session.refreshToken);
        json.addProperty("email", user.email);
        return Reply.created(json);
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }
}
