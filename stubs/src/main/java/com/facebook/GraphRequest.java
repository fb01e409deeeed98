// Stand-in for the Facebook SDK (facebook-core / facebook-login; not served by any registry).
// Plain sign-in: a login completes for the account named in the SharedPreferences file
// "facebook_login_standin" (keys: user_id, required; email, first_name, last_name, optional), and
// fails with a FacebookException when no user_id is set there.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "me" request, answered from the signed-in account's profile: the fields named in the
 * "fields" parameter (all of them when none is given), plus the id.
 */
public final class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    /** Answers on the main thread. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::execute);
    }

    private void execute() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        // A token counts as valid only if it is the current one; expiry isn't checked, and no
        // request leaves the device.
        if (accessToken == null || current == null || !accessToken.getToken().equals(current.getToken())) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError("Error validating access token")));
            return;
        }
        try {
            JSONObject answer = new JSONObject();
            answer.put("id", accessToken.getUserId());
            String fields = parameters.getString("fields");
            // Without fields, every stored profile field is returned, whereas the Graph API's /me
            // gives only id and name by default.
            if (fields == null) {
                for (java.util.Iterator<String> keys = accessToken.profile.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    answer.put(key, accessToken.profile.get(key));
                }
            } else {
                for (String field : fields.split(",")) {
                    String name = field.trim();
                    if (accessToken.profile.has(name)) {
                        answer.put(name, accessToken.profile.get(name));
                    }
                }
            }
            callback.onCompleted(answer, new GraphResponse(null));
        } catch (JSONException e) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
