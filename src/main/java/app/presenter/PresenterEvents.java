/*
 * Request outcomes that a presenter must handle; only onEmailSent carries data, a message string,
 * and the rest just signal which failure occurred.
 */
package app.presenter;

/**
 * Events a presenter receives from the requests it starts, so that PresenterManager can keep
 * presenters of any kind.
 */
public interface PresenterEvents {

    void onAuthenticationFailure();

    void onEmailSent(String message);

    void onForbiddenFailure();

    void onNetworkFailure();

    void onUnknownFailure3();

    void onUserBanned();

    void onUserBlocked();

    void onUserNoLongerExists();
}
