/*
 * Bridges a Facebook login to the back end. login hands a fragment to FacebookManager,
 * observeToken subscribes to the manager's token LiveData, and the emitted result is checked and,
 * when it holds a user id and token, sent to RestServices as a social access-token update.
 * Outcomes reach the caller's LoginCallback: onError for an exception inside the token result,
 * onSuccess when the update succeeds, and onFailure for everything else. The tokenLiveData and
 * tokenObserver fields are set by observeToken and read by onTokenResult, so a result can only be
 * handled after observeToken has run.
 */
package app.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.welmelio.guudjob.android.models.FacebookToken;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface;
import com.welmelio.guudjob.android.utils.facebook.FacebookManager;

import app.ext.StringKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;

public class FacebookTokenHandler {

	private static final String TAG = "o";

	private final FacebookManager facebookManager;
	private LiveData<Pair<FacebookToken, Exception>> tokenLiveData;
	private Observer<Pair<FacebookToken, Exception>> tokenObserver;


	public FacebookTokenHandler() {

		facebookManager = new FacebookManager();
	}

	/**
	 * observeForever is not tied to a lifecycle, so the observer stays registered until it is
	 * removed here; it is dropped before the result is examined.
	 */
	private void onTokenResult(LoginCallback callback, Pair<FacebookToken, Exception> result) {

		// remove observer, the result has been obtained
		tokenLiveData.removeObserver(tokenObserver);

		if (result == null) {
			onTokenFailure(callback, new Exception("unexpected result"));
		}
		else {
			Exception e = result.getSecond();
			if (e != null) {
				onTokenError(callback, e);
			}
			else {
				FacebookToken token = result.getFirst();
				if (token == null) {
					callback.onFailure();
				}
				else {
					handleToken(callback, token);
				}
			}
		}
	}

	private static void logError(Exception e) {

		Logger.instance.logError(TAG, e);
	}

	private void onTokenError(LoginCallback callback, Exception error) {

		logError(error);
		callback.onError();
	}

	private void onTokenFailure(LoginCallback callback, Exception error) {

		logError(error);
		callback.onFailure();
	}

	private static void updateSocialToken(String socialId, String servicename, String token, String expireDate,
			LoginCallback callback) {

		RestServices.getInstance().
			updateSocialAccessToken(socialId, servicename, token, expireDate, new TokenUpdateListener(callback));
	}

	/**
	 * Maps each back-end response of the token update to the callback: only onSuccess reports
	 * success, every other response reports failure, and all but the network case log a reason
	 * first.
	 */
	private static class TokenUpdateListener implements ISuccessInterface {

		private static final String TAG = "o$c";

		private final LoginCallback callback;

		private TokenUpdateListener(LoginCallback callback) {

			this.callback = callback;
		}

		private void logFailure(String reason) {

			Exception e = new Exception("unable to update social access token: " + reason);
			Logger.instance.logError(TAG, e);
		}

		@Override
		public void onAuthenticationFailure() {

			logFailure("user is not logged");
			callback.onFailure();
		}

		@Override
		public void onForbiddenFailure() {

			logFailure("user does not have permission");
			callback.onFailure();
		}

		@Override
		public void onNeedToConfirmMail(String accessToken, String tokenType, String email,  String phone) {

			logFailure("user is not confirmed");
			callback.onFailure();
		}

		@Override
		public void onNetworkFailure() {

			callback.onFailure();
		}

		@Override
		public void onSuccess() {

			callback.onSuccess();
		}

		@Override
		public void onUnknownFailure(Exception error) {

			// With no exception to log, a generic reason is logged instead, so the failure still
			// leaves a record.
			if (error == null) {
				logFailure("unknown failure");
			}
			else {
				FacebookTokenHandler.logError(error);
			}
			callback.onFailure();
		}

		@Override
		public void onUserBanned() {

			logFailure("user is banned");
			callback.onFailure();
		}

		@Override
		public void onUserBlocked() {

			logFailure("user blocked");
			callback.onFailure();
		}

		@Override
		public void onUserNoLongerExists() {

			logFailure("user no longer exists");
			callback.onFailure();
		}

	}

	private static String formatExpiration(Date date) {

		// The expiration goes to the back end as yyyy-MM-dd HH:mm:ss in the device's default time
		// zone, with no zone marker in the text.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return formatter.format(date);
	}

	private static void handleToken(LoginCallback callback, FacebookToken token) {

		String socialId = token.getUserId();
		String accessToken = token.getToken();
		Date expireDate = token.getExpirationDate();

		// Both the Facebook user id and the token must be non-empty. If either is missing, the
		// flow ends with a logged error and onFailure, and no request is made.
		if (StringKt.isNullOrEmpty(socialId)) {
			logError(new Exception("socialId is null"));
			callback.onFailure();
		}
		else if  (StringKt.isNullOrEmpty(accessToken)) {
			logError(new Exception("token is null"));
			callback.onFailure();
		}
		else {
			updateSocialToken(socialId, "facebook", token.getToken(), formatExpiration(expireDate), callback);
		}
	}

	public void login(Fragment fragment) {

		facebookManager.setFragment(fragment);
	}

	public void logout() {

		facebookManager.clearFragment();
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

		return facebookManager.onActivityResult(requestCode, resultCode, data);
	}

	public void observeToken(LoginCallback callback) {

		// The lambda captures this callback, so results are delivered to the callback given to the
		// latest observeToken call.
		tokenObserver = pair -> onTokenResult(callback, pair);

		tokenLiveData = facebookManager.getToken();
		tokenLiveData.observeForever(tokenObserver);
	}

	public interface LoginCallback {

		void onError();
		void onFailure();
		void onSuccess();
	}
}
