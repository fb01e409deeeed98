// Stand-in for MSAL, the Microsoft Authentication Library (com.microsoft.identity.client; not
// served by any registry). Plain sign-in: the configuration (raw resource or file) must be JSON
// with a client_id; signIn completes for the login hint the caller gives, else for the account
// named under "username" in the SharedPreferences file "msal_standin", and reports onError when
// neither names one. The access token is an unsigned JWT whose "upn" claim is that account.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PublicClientApplication {

    /** The settings file that names the account to sign in, and keeps the signed-in one. */
    static final String SETTINGS = "msal_standin";

    private PublicClientApplication() {
    }

    public static void createSingleAccountPublicClientApplication(
            Context context, int configFileResourceId, IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        InputStream in;
        try {
            in = context.getResources().openRawResource(configFileResourceId);
        } catch (RuntimeException e) {
            post(() -> listener.onError(new MsalException("invalid_configuration", "Configuration resource not found", e)));
            return;
        }
        create(context, in, listener);
    }

    public static void createSingleAccountPublicClientApplication(
            Context context, File configFile, IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        InputStream in;
        try {
            in = new FileInputStream(configFile);
        } catch (IOException e) {
            post(() -> listener.onError(new MsalException("invalid_configuration", "Configuration file not found", e)));
            return;
        }
        create(context, in, listener);
    }

    /** Reads the configuration and reports on the main thread. */
    private static void create(Context context, InputStream in,
                               IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        final Context appContext = context.getApplicationContext();
        MsalException error = null;
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject config = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            // Only client_id is checked; MSAL also requires a redirect_uri and does not create the
            // application without one.
            if (config.optString("client_id").isEmpty()) {
                error = new MsalException("invalid_configuration", "The configuration has no client_id");
            }
        } catch (IOException | JSONException e) {
            error = new MsalException("invalid_configuration", "The configuration is not readable JSON", e);
        }
        final MsalException failure = error;
        post(() -> {
            if (failure != null) {
                listener.onError(failure);
            } else {
                listener.onCreated(new SingleAccount(appContext));
            }
        });
    }

    private static String base64Url(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class SingleAccount implements ISingleAccountPublicClientApplication {

        private final SharedPreferences settings;

        SingleAccount(Context context) {
            settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        }

        @Override
        public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
            String username = loginHint != null && !loginHint.isEmpty() ? loginHint : settings.getString("username", null);
            if (username == null || username.isEmpty()) {
                post(() -> callback.onError(new MsalException("no_account", "No account is configured for sign-in")));
                return;
            }
            // A second signIn just replaces the stored account, whereas MSAL's single-account
            // application reports an error when an account is already signed in.
            settings.edit().putString("signed_in_username", username).apply();
            // The scopes are ignored, and the token is an unsigned JWT with no audience or expiry,
            // so only its upn claim can be read from it; onCancel is never called.
            final String accessToken = base64Url("{\"alg\":\"none\"}") + "."
                    + base64Url("{\"upn\":" + JSONObject.quote(username) + "}") + ".";
            final IAccount account = () -> username;
            post(() -> callback.onSuccess(new IAuthenticationResult() {
                @Override
                public String getAccessToken() {
                    return accessToken;
                }

                @Override
                public IAccount getAccount() {
                    return account;
                }
            }));
        }

        @Override
        public boolean signOut() {
            boolean signedIn = settings.contains("signed_in_username");
            settings.edit().remove("signed_in_username").commit();
            return signedIn;
        }
    }
}
