/*
 * Drives the email login screen. Text watchers feed the shared LoginFormValidator, and submitLogin
 * validates it through CredentialsValidator; valid input leads to observeLoginResult, which starts
 * AuthUseCase.loginWithEmail and observes its LiveData. Every outcome becomes a FragmentUpdate,
 * which is stored in viewState and applied to the fragment if one is attached. attach replays the
 * stored state, so progress or a finished login reaches a fragment that attaches later. Each error
 * path returns the view to idle before it shows its message.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.analytics.Analytics;
import app.common.Logger;
import app.response.LoginResponse;
import app.usecase.AuthUseCase;
import app.usecase.Empty;
import app.usecase.Failure;
import app.usecase.SuccessResource;
import app.usecase.UiState;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.data.repository.BannedUserException;
import com.welmelio.guudjob.data.repository.ConnectionException;
import com.welmelio.guudjob.data.repository.DataException;
import com.welmelio.guudjob.data.repository.InvalidMultiopticaUserException;
import com.welmelio.guudjob.data.repository.NewPasswordRequiredException;
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException;
import com.welmelio.guudjob.data.repository.UnconfirmedUserException;
import com.welmelio.guudjob.data.repository.WrongPasswordException;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import form.LoginFormValidator;

class MailLoginPresenter extends BasePresenter {

    private static final String TAG = "b";

    private final CredentialsValidator validator;
    /**
     * A single mutable form is shared by the watchers, the validator and the login call, and it
     * holds the latest typed text.
     */
    private final LoginFormValidator credentials = new LoginFormValidator();

    /**
     * Kept so the observer can be removed when a terminal state arrives.
     */
    private LiveData<UiState> loginResult;
    private Observer<UiState> resultObserver;

    /**
     * The last applied update. It starts idle, so a fragment that attaches before any login shows
     * no progress.
     */
    private FragmentUpdate viewState;

    MailLoginPresenter(Context context) {
        super(context);
        // The same integer resource is read again in showPasswordTooShort, so the check and its
        // message agree.
        validator = new CredentialsValidator(context.getResources().getInteger(R.integer.min_password_length));
        viewState = new FragmentUpdate.IdleUpdate();
    }

    void onEmailChanged(String email) {
        // The value is stored even when no fragment is attached, so it is ready when the user
        // submits.
        credentials.setEmail(email);
        BaseMailLoginFragment fragment = getFragment();
        if (fragment != null) {
            fragment.clearMailError();
        }
    }

    void onPasswordChanged(String password) {
        credentials.setPassword(password);
        BaseMailLoginFragment fragment = getFragment();
        if (fragment != null) {
            fragment.clearPasswordError();
        }
    }

    void submitLogin() {
        // A new callback wraps this presenter on each submit. validate calls it synchronously,
        // which leads into showPasswordTooShort, showErrorResource or observeLoginResult.
        validator.validate(credentials, new PresenterValidationCallback(this));
    }

    void showPasswordTooShort() {
        int minLength = context.getResources().getInteger(R.integer.min_password_length);
        // The minimum is both the plural count and the format argument. With 8, for example, the
        // plural form for 8 is chosen and 8 is substituted. The text appears under the password
        // field through showErrorMessage.
        showErrorMessage(context.getResources().getQuantityString(R.plurals.mail_login_too_short_password,
                minLength, minLength));
    }

    void observeLoginResult() {
        // Progress is shown before the request starts.
        setViewState(new FragmentUpdate.LoadingUpdate());

        resultObserver = this::onLoginResource;
        loginResult = new AuthUseCase().loginWithEmail(credentials.getEmail(),
                credentials.getPassword());
        // observeForever ignores lifecycles, so results arrive even while no fragment is attached.
        // onLoginResource removes the observer on every state except Empty.
        loginResult.observeForever(resultObserver);
    }

    private void showNewPasswordRequired(String sessionToken) {
        setViewState(new FragmentUpdate.IdleUpdate());

        BaseMailLoginFragment fragment = getFragment();
        if (fragment != null) {
            // The session token from NewPasswordRequiredException goes to the fragment's
            // showResetPasswordToast.
            fragment.showResetPasswordToast(sessionToken);
        }
    }

    private void showErrorResId(int resId) {
        showErrorMessage(context.getString(resId));
    }

    void showErrorResource(int resId) {
        setViewState(new FragmentUpdate.IdleUpdate());

        BaseMailLoginFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showMailError(resId);
        }
    }

    private void showErrorMessage(String message) {
        setViewState(new FragmentUpdate.IdleUpdate());

        BaseMailLoginFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showPasswordError(message);
        }
    }

    /**
     * The update is stored first and applied only if a fragment is attached; otherwise attach
     * applies it later. Here update and viewState refer to the same object.
     */
    private void setViewState(FragmentUpdate update) {
        this.viewState = update;

        BaseMailLoginFragment fragment = getFragment();
        if (fragment != null) {
            update.applyFull(fragment);
            viewState.applyResult(fragment);
        }
    }

    @Override
    protected void attach(OldPresenterFragment fragment) {
        super.attach(fragment);

        // Replays the stored state. After a successful login, the CredentialsUpdate calls
        // notifyLoggedIn again on every attach.
        viewState.applyFull((BaseMailLoginFragment) fragment);
        viewState.applyResult((BaseMailLoginFragment) fragment);
    }

    private BaseMailLoginFragment getFragment() {
        return (BaseMailLoginFragment) fragment;
    }

    /**
     * Also reached from onLoginResource for a BannedUserException. The message is shown on the
     * mail field.
     */
    @Override
    public void onUserBanned() {
        setViewState(new FragmentUpdate.IdleUpdate());

        BaseMailLoginFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showMailFieldError(R.string.mail_login_user_banned);
        }
    }

    private void onLoginResource(UiState state) {
        if (state instanceof SuccessResource) {
            // Each terminal branch removes the observer first, so later emissions are ignored.
            loginResult.removeObserver(resultObserver);

            LoginResponse Login = (LoginResponse) ((SuccessResource) state).getData();
            onLoginSuccess(Login.getUserId(), Login.getAccessToken(),
                    Login.getRefreshToken(), Login.getGdprAccepted(),
                    Login.getTermsConditionsNoPremium());

        } else if (state instanceof Failure) {
            loginResult.removeObserver(resultObserver);

            DataException exception = ((Failure) state).getException();
            // Exceptions are mapped to outputs. A missing account goes under the email field via
            // showMailError, and a wrong password goes under the password field. Connection errors
            // and unknown types go through showMailFieldError, while the other types open their
            // own messages.
            if (exception instanceof ConnectionException) {
                showNetworkError();
            } else if (exception instanceof NoAccountForThatEmailException) {
                showErrorResource(R.string.mail_login_mail_does_not_exist);
            } else if (exception instanceof WrongPasswordException) {
                showErrorResId(R.string.mail_login_wrong_password);
            } else if (exception instanceof BannedUserException) {
                onUserBanned();
            } else if (exception instanceof UnconfirmedUserException) {
                onUserUnconfirmed(((UnconfirmedUserException) exception).getEmail());
            } else if (exception instanceof NewPasswordRequiredException) {
                showNewPasswordRequired(((NewPasswordRequiredException) exception).getToken());
            } else if (exception instanceof InvalidMultiopticaUserException) {
                InvalidMultiopticaUserException invalidUserException
                        = (InvalidMultiopticaUserException) exception;

                showInvalidUser(invalidUserException.getEmail(),
                        invalidUserException.getName(),
                        invalidUserException.getSurname());
            } else {
                // Only unknown exception types are logged before the generic message.
                Logger.instance.logError(TAG, exception);

                showGenericError();
            }
        } else if (state instanceof Empty) {
            // still in progress: keep observing
            setViewState(new FragmentUpdate.LoadingUpdate());
        } else {
            // Any other UiState type is treated as terminal: the observer is removed and the state
            // is logged as unexpected.
            loginResult.removeObserver(resultObserver);

            Logger.instance.logError(TAG, new Exception("unexpected resource type"));

            showGenericError();
        }
    }

    private void showNetworkError() {
        showPopupResId(R.string.popup_text_network_error);
    }

    private void showGenericError() {
        showPopupResId(R.string.popup_text_generic_error);
    }

    /**
     * Network and generic errors both end here and are shown with showMailFieldError.
     */
    private void showPopupResId(int stringId) {
        setViewState(new FragmentUpdate.IdleUpdate());

        BaseMailLoginFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showMailFieldError(stringId);
        }
    }

    /**
     * The account exists but its e-mail address is not confirmed yet; the dialog names the
     * address to confirm.
     */
    private void onUserUnconfirmed(String email) {
        setViewState(new FragmentUpdate.IdleUpdate());

        BaseMailLoginFragment fragment = getFragment();
        if (fragment != null) {
            // The two extra showMessage arguments are null here, whereas showInvalidUser passes
            // the email, name and surname.
            fragment.showMessage(context.getString(R.string.mail_login_unconfirmed_mail, email), null, null);
        }
    }

    private void showInvalidUser(String email, String name, String surname) {
        setViewState(new FragmentUpdate.IdleUpdate());

        BaseMailLoginFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showMessage(email, name, surname);
        }
    }

    private void onLoginSuccess(String userId, String accessToken, String refreshToken,
                                boolean isNewUser, boolean termsConditionsNoPremium) {
        Analytics analyticsInstance = Analytics.getInstance();
        analyticsInstance.setUserId(userId);
        Analytics.getInstance().trackLoginSuccess();
        // Applying this update hides progress. It then passes the access token, the refresh token,
        // the GDPR flag and the terms flag to notifyLoggedIn, in that order.
        setViewState(new FragmentUpdate.CredentialsUpdate(accessToken, refreshToken, isNewUser,
                termsConditionsNoPremium));
    }
}
