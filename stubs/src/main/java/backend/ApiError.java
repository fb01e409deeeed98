// Back-end stand-in (the app's server can't be had): an error answer, thrown by handlers and the
// token check and written by the router as JSON.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The three error shapes the app's clients read:
 * <ul>
 * <li>token errors, {"errors": "&lt;CODE&gt;"}: the interceptors (RestServices.TokenInterceptor,
 * data/network/AuthorizationInterceptor) read "errors" as a string;</li>
 * <li>domain errors, {"guudjob_errors": [n]}: restV1 ErrorResponse and v2 ErrorNetworkResponse
 * read the first code (1 no account, 2 unconfirmed, 3 wrong password, 4 banned, 8 e-mail in use,
 * 22 user gone, 28 blocked);</li>
 * <li>validation errors, {"errors": ["message", ...]}: UnprocessableEntityErrorEntity.</li>
 * </ul>
 * Every error body is JSON: the interceptors drop the app token on a body that is not.
 */
final class ApiError extends Exception {

    final int status;
    final JsonObject body;

    private ApiError(int status, JsonObject body, String message) {
        super(message);
        this.status = status;
        this.body = body;
    }

    static ApiError token(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errors", code);
        body.addProperty("message", message);
        return new ApiError(status, body, code);
    }

    static ApiError domain(int status, int code, String message) {
        return domain(status, code, message, null);
    }

    /** userInfo, when given, goes under "user_info" (ErrorUserInfoResponse / ErrorNetworkResponse.UserInfo). */
    static ApiError domain(int status, int code, String message, JsonObject userInfo) {
        JsonObject body = new JsonObject();
        JsonArray codes = new JsonArray();
        codes.add(code);
        body.add("guudjob_errors", codes);
        body.addProperty("message", message);
        if (userInfo != null) body.add("user_info", userInfo);
        return new ApiError(status, body, message);
    }

    static ApiError invalid(int status, String... messages) {
        JsonObject body = new JsonObject();
        JsonArray list = new JsonArray();
        for (String message : messages) list.add(message);
        body.add("errors", list);
        return new ApiError(status, body, String.join("; ", messages));
    }

    static ApiError unprocessable(String... messages) {
        return invalid(422, messages);
    }

    static ApiError notFound(String what) {
        return invalid(404, what + " not found");
    }
}
