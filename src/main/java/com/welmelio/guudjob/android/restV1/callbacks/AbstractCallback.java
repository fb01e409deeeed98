/*
 * Turns a failed Retrofit request into one call on the listener held in restInterface; subclasses
 * add success and reuse this failure path. failure first reads the body as an ErrorResponse and
 * switches on its first error code: 2, 4, 22 and 28 each reach a dedicated listener hook, and any
 * other code is logged and reported as an unknown failure. If the body or the code cannot be read,
 * the exception is swallowed and the error is classified by transport kind and HTTP status
 * instead: network, 401, 403, a MISSING_USER_TOKEN body, or else logged and unknown. Subclasses
 * may override processErrorWithCode to catch extra codes before delegating to super. The
 * missing-user-token case does not notify the listener; it clears the session and restarts the app
 * at SplashActivity.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface;
import com.welmelio.guudjob.android.restV1.responses.ErrorResponse;
import com.welmelio.guudjob.android.restV1.responses.ErrorUserInfoResponse;
import com.welmelio.guudjob.userinterface.splash.SplashActivity;

import app.common.Logger;
import app.common.RatingIcons;
import app.ext.ReaderKt;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

import session.SessionManager;

public abstract class AbstractCallback {
    /**
     * Holds the runtime subclass's simple name, so log entries name the concrete callback (for
     * example "JobsCallback") rather than this base class.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Listener for every outcome; subclasses cast it to their own interface type. Most hooks here
     * check it for null before use.
     */
    protected final IRestInterface restInterface;

    public AbstractCallback(IRestInterface restInterface) {
        this.restInterface = restInterface;
    }

    /**
     * Prefers the token sent in the error body and falls back to the one stored in the session. If
     * both are empty it throws, which tryToProcessUnconfirmedUserError turns into a logged unknown
     * failure.
     */
    private String getAccessToken(ErrorUserInfoResponse errorUserInfoResponse) throws Exception {
        String accessToken = errorUserInfoResponse.getAccessToken();

        if (TextUtils.isEmpty(accessToken)) {
            accessToken = SessionManager.getInstance().getAccessToken(Guudjob.getInstance().getApplicationContext());
        }

        if (TextUtils.isEmpty(accessToken))
            throw new Exception("missing access token");

        return accessToken;
    }

    private String getClassTag() {
        return TAG;
    }

    private String getEmail(ErrorUserInfoResponse errorUserInfoResponse) throws Exception {
        String email = errorUserInfoResponse.getEmail();

        if (TextUtils.isEmpty(email))
            throw new Exception("missing email");

        return email;
    }

    /**
     * Used by subclass overrides to peek at the code before delegating. It throws when the body is
     * unreadable or has no code, so failure falls back to processErrorWithoutCode.
     */
    protected int getErrorCode(RetrofitError retrofitError) throws Exception {
        ErrorResponse errorResponse = getErrorResponse(retrofitError);

        return getErrorCode(errorResponse);
    }

    /**
     * Only the first entry counts: errors [6, 2] yields 6. A null or empty list throws.
     */
    private int getErrorCode(ErrorResponse errorResponse) throws Exception {
        Integer errorCode = null;

        List<Integer> errors = errorResponse.getErrors();

        if (errors != null && !errors.isEmpty()) { // "errors" is not mandatory
            errorCode = errors.get(0);
        }

        if (errorCode == null)
            throw new Exception("missing error code");

        return errorCode;
    }

    private String getErrorMessage(TypedInput body) throws IOException {
        return ReaderKt.readText(body.in());
    }

    /**
     * The body is converted to ErrorResponse by Retrofit. A null result throws, so the caller
     * takes the status-based fallback path.
     */
    private ErrorResponse getErrorResponse(RetrofitError retrofitError) throws Exception {
        ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);

        if (errorResponse == null)
            throw new Exception("missing error response");

        return errorResponse;
    }

    /**
     * Uses the same body-then-session fallback as getAccessToken. It throws only when both sources
     * are empty.
     */
    private String getRefreshToken(ErrorUserInfoResponse errorUserInfoResponse) throws Exception {
        String refreshToken = errorUserInfoResponse.getRefreshToken();

        if (TextUtils.isEmpty(refreshToken))
            refreshToken = SessionManager.getInstance().getRefreshToken(Guudjob.getInstance().getApplicationContext());

        if (TextUtils.isEmpty(refreshToken))
            throw new Exception("missing access token");

        return refreshToken;
    }

    private String getUserId(ErrorUserInfoResponse errorUserInfoResponse) throws Exception {
        String userId = errorUserInfoResponse.getUserId();

        if (TextUtils.isEmpty(userId))
            throw new Exception("missing user id");

        return userId;
    }

    /**
     * A null response, as on errors with no HTTP reply, never counts as a 401.
     */
    private boolean isAuthenticationError(RetrofitError retrofitError) {
        Response response = retrofitError.getResponse();
        return response != null && response.getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    private boolean isForbiddenError(RetrofitError retrofitError) {
        Response response = retrofitError.getResponse();
        return response != null && response.getStatus() == HttpURLConnection.HTTP_FORBIDDEN;
    }

    /**
     * Expects a JSON body whose "errors" value is exactly the string MISSING_USER_TOKEN. A null
     * response, an unreadable body, invalid JSON or a missing key all end in the catch and yield
     * false.
     */
    private boolean isMissingUserTokenError(RetrofitError retrofitError) {
        try {
            String errorMessage = getErrorMessage(retrofitError.getResponse().getBody());

            JSONObject jsonObject = new JSONObject(errorMessage);

            return jsonObject.get("errors").equals("MISSING_USER_TOKEN");
        } catch (Exception ignoredException) {
            // ignore
        }

        return false;
    }

    private boolean isNetworkError(RetrofitError retrofitError) {
        return retrofitError.getKind() == RetrofitError.Kind.NETWORK;
    }

    /**
     * Logs the status, the body text and the URL, e.g. "Received status code 500 in JobsCallback:
     * ... URL: ...". If building that message throws, for instance with no response or an
     * unreadable body, a shorter message is logged with status -1 when there is no response.
     */
    private void logStatusCode(RetrofitError retrofitError) {
        try {
            Logger.instance.logError(
                    getClassTag(),
                    new Exception(
                            String.format(
                                    Locale.getDefault(),
                                    "Received status code %1$d in %2$s: %3$s. URL: %4$s",
                                    retrofitError.getResponse().getStatus(),
                                    getClassTag(),
                                    getErrorMessage(retrofitError.getResponse().getBody()),
                                    retrofitError.getUrl()
                            )
                    )
            );
        } catch (Exception exception) {
            Logger.instance.logError(
                    getClassTag(),
                    new Exception(
                            String.format(
                                    Locale.getDefault(),
                                    "Received %1$d in %2$s, but failed to parse the error message. URL: %3$s",
                                    retrofitError.getResponse() == null ? -1 : retrofitError.getResponse().getStatus(),
                                    getClassTag(),
                                    retrofitError.getUrl()
                            )
                    )
            );
        }
    }

    /**
     * Checks run in order and the first match wins: a network error is handled before any status
     * check. A body holding MISSING_USER_TOKEN is only inspected when the status is neither 401
     * nor 403.
     */
    private void processErrorWithoutCode(RetrofitError retrofitError) {
        if (isNetworkError(retrofitError)) {
            processNetworkError();
        } else if (isAuthenticationError(retrofitError)) {
            processAuthenticationError();
        } else if (isForbiddenError(retrofitError)) {
            processForbiddenError();
        } else if (isMissingUserTokenError(retrofitError)) {
            processMissingUserTokenError();
        } else {
            logStatusCode(retrofitError);

            processUnknownError(retrofitError);
        }
    }

    private void processForbiddenError() {
        if (restInterface != null)
            restInterface.onForbiddenFailure();
    }

    /**
     * Runs on the application context, so FLAG_ACTIVITY_NEW_TASK is required to start an activity.
     * CLEAR_TASK drops the existing back stack, so the user lands on a fresh splash screen.
     */
    private void processMissingUserTokenError() {
        Context context = Guudjob.getInstance().getApplicationContext();

        RatingIcons.clearSession(context);

        context.startActivity(new Intent(context, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void processNetworkError() {
        if (restInterface != null)
            restInterface.onNetworkFailure();
    }

    /**
     * Needs userInfo with a non-empty user id and email; tokens may come from the session instead.
     * Any missing value throws before the listener is called.
     */
    private void processUnconfirmedUserError(ErrorResponse errorResponse) throws Exception {
        ErrorUserInfoResponse errorUserInfoResponse = errorResponse.getUserInfo();

        if (errorUserInfoResponse == null)
            throw new Exception("missing user info");

        String userId = getUserId(errorUserInfoResponse);
        String email = getEmail(errorUserInfoResponse);
        String accessToken = getAccessToken(errorUserInfoResponse);
        String refreshToken = getRefreshToken(errorUserInfoResponse);

        restInterface.onNeedToConfirmMail(userId, email, accessToken, refreshToken);
    }

    private void processUnknownError(Exception exception) {
        if (restInterface != null)
            restInterface.onUnknownFailure(exception);
    }

    private void processUserBannedError() {
        if (restInterface != null)
            restInterface.onUserBanned();
    }

    private void processUserBlockedError() {
        if (restInterface != null)
            restInterface.onUserBlocked();
    }

    private void processUserNoLongerExistsError() {
        if (restInterface != null)
            restInterface.onUserNoLongerExists();
    }

    /**
     * Any exception from processErrorWithCode, including a missing body or missing code, reroutes
     * the same error to status-based handling.
     */
    private void tryToProcessErrorWithCode(RetrofitError retrofitError) {
        try {
            processErrorWithCode(retrofitError);
        } catch (Exception ignoredException) {
            // try to deal with it as much as possible
            processErrorWithoutCode(retrofitError);
        }
    }

    /**
     * Unlike the code path, a failure here is not retried by status; it is logged and reported as
     * an unknown failure.
     */
    private void tryToProcessUnconfirmedUserError(ErrorResponse errorResponse) {
        try {
            processUnconfirmedUserError(errorResponse);
        } catch (Exception exception) {
            processUnexpectedError(exception);
        }
    }

    /**
     * Retrofit calls this for every failed request; subclasses implementing Callback inherit it as
     * their failure method.
     */
    public void failure(RetrofitError error) {
        tryToProcessErrorWithCode(error);
    }

    protected void logException(Exception exception) {
        Logger.instance.logError(TAG, exception);
    }

    public void processAuthenticationError() {
        if (restInterface != null)
            restInterface.onAuthenticationFailure();
    }

    /**
     * Maps server error codes to listener hooks. In the default case the RetrofitError itself is
     * logged and passed to onUnknownFailure. Overrides should handle their own codes and call
     * super for the rest so these mappings still apply.
     */
    protected void processErrorWithCode(RetrofitError retrofitError) throws Exception {
        ErrorResponse errorResponse = getErrorResponse(retrofitError);

        int errorCode = getErrorCode(errorResponse);

        switch (errorCode) {
            case 2:
                tryToProcessUnconfirmedUserError(errorResponse);
                break;

            case 4:
                processUserBannedError();
                break;

            case 22:
                processUserNoLongerExistsError();
                break;

            case 28:
                processUserBlockedError();
                break;

            default:
                logStatusCode(retrofitError);

                processUnknownError(retrofitError);

                break;
        }
    }

    /**
     * Used for successful replies with bad content and for unconfirmed-user data errors: the
     * problem is logged first and then reported as an unknown failure.
     */
    protected void processUnexpectedError(Exception exception) {
        logException(exception);

        processUnknownError(exception);
    }
}
