// Stand-in for Twitter Kit (twitter-core / tweet-composer; not served by any registry). Plain
// sign-in: authorize completes for the account named in the SharedPreferences file
// "twitter_login_standin" (keys: user_name, required; user_id, a long, optional; api_url, the
// REST base URL, optional), and fails with a TwitterException when no user_name is set there.
// The active session is kept in the SharedPreferences file "twitter_session".
package com.twitter.sdk.android.core;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST services for a session with Retrofit: Gson bodies, and the session token sent
 * as a bearer token. The base URL is api_url from the login settings, else the public API.
 */
public class TwitterApiClient {

    private final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public TwitterApiClient(TwitterSession session) {
        final String token = session.getAuthToken();
        // Twitter Kit signs each request with OAuth 1.0a from the consumer key and the session's
        // token and secret; this client adds only a bearer header.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + token)
                        .build()))
                .build();
        String baseUrl = TwitterCore.getInstance().getLoginSettings().getString("api_url", "https://api.twitter.com/");
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @SuppressWarnings("unchecked")
    protected synchronized <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            service = retrofit.create(cls);
            services.put(cls, service);
        }
        return (T) service;
    }
}
