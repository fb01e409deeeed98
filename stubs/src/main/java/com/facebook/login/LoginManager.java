// Stand-in for the Facebook SDK (facebook-core / facebook-login; not served by any registry).
// Plain sign-in: a login completes for the account named in the SharedPreferences file
// "facebook_login_standin" (keys: user_id, required; email, first_name, last_name, optional), and
// fails with a FacebookException when no user_id is set there.
package com.facebook.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LoginManager {

    /** The settings file that names the account a login completes for. */
    static final String SETTINGS = "facebook_login_standin";

    private static final LoginManager INSTANCE = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public synchronized void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    public void logOut() {
        // Clears only the access token; the SDK also clears the authentication token and the
        // profile.
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Signs in the configured account with all the asked permissions granted, and reports to the
     * registered callbacks on the main thread: onSuccess, or onError when no account is configured.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        // No login screen opens, unlike the SDK; the account comes from the settings file, and
        // every asked permission counts as granted.
        Context context = fragment.requireContext().getApplicationContext();
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        String userId = settings.getString("user_id", null);
        final LoginResult result;
        final FacebookException error;
        if (userId == null || userId.isEmpty()) {
            result = null;
            error = new FacebookException("No Facebook account is configured for sign-in");
        } else {
            AccessToken token = new AccessToken(userId, permissions, profile(settings, userId));
            AccessToken.setCurrentAccessToken(token);
            result = new LoginResult(token);
            error = null;
        }
        // onCancel is never called, and every registered callback hears the result directly rather
        // than through onActivityResult as in the SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<FacebookCallback<LoginResult>> targets;
            synchronized (this) {
                targets = new ArrayList<>(callbacks.values());
            }
            for (FacebookCallback<LoginResult> callback : targets) {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private static JSONObject profile(SharedPreferences settings, String userId) {
        JSONObject profile = new JSONObject();
        try {
            profile.put("id", userId);
            for (String key : new String[]{"email", "first_name", "last_name"}) {
                String value = settings.getString(key, null);
                if (value != null) {
                    profile.put(key, value);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return profile;
    }
}
