// Back-end stand-in (the app's server can't be had): the current user's endpoints — the user
// itself and the push token.
package backend;

import com.google.gson.JsonObject;

import static backend.Router.Access;
import static backend.Router.Reply;

/**
 * GET /api/v3/users/me (UserResponse: "user", "user_configuration"),
 * POST /api/v1/firebase_tokens (EmptyResponse) and DELETE /api/v1/logout.
 */
final class UserHandlers {

    private final State state;
    private final Tokens tokens;

    private UserHandlers(State state, Tokens tokens) {
        this.state = state;
        this.tokens = tokens;
    }

    static void register(Router router, State state, Tokens tokens) {
        UserHandlers h = new UserHandlers(state, tokens);
        router.get("/api/v3/users/me", Access.USER, h::me);
        router.post("/api/v1/firebase_tokens", Access.USER, h::firebaseToken);
        router.delete("/api/v1/logout", Access.USER, h::logout);
    }

    private Reply me(Call call) {
        State.User me = call.user();
        JsonObject json = new JsonObject();
        json.add("user", Entities.user(state, me, me, call.caller.session, call.baseUrl));
        json.add("user_configuration", Entities.userConfiguration(state, me, me));
        return Reply.ok(json);
    }

    /** Query firebase_token[token]: the device's push token, now the caller's. */
    private Reply firebaseToken(Call call) throws ApiError {
        String token = call.requiredParam("firebase_token[token]").trim();
        State.User me = call.user();
        boolean added = !me.pushTokens.contains(token);
        state.addPushToken(me, token);
        return new Reply(added ? 201 : 200, new JsonObject());
    }

    /**
     * Query firebase_token[token] (optional): the device stops receiving the user's pushes, and
     * the caller's session ends.
     */
    private Reply logout(Call call) {
        State.User me = call.user();
        String token = call.param("firebase_token[token]");
        if (token != null) me.pushTokens.remove(token.trim());
        tokens.closeSession(call.caller.session);
        return Reply.ok(new JsonObject());
    }
}
