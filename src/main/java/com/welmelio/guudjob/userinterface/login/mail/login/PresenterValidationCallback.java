/*
 * Turns CredentialsValidator outcomes into presenter calls. A short password shows the length
 * error, a bad email shows the format error under the email field, and valid credentials start the
 * login request. The presenter is held weakly, so outcomes that arrive after it is gone are
 * dropped.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import com.guudjob.qpeople.R;

import java.lang.ref.WeakReference;

public class PresenterValidationCallback implements CredentialsValidator.ValidationCallback {

    private final WeakReference<MailLoginPresenter> presenterRef;

    public PresenterValidationCallback(MailLoginPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onPasswordTooShort() {
        MailLoginPresenter presenter = presenterRef.get();
        if (presenter != null) {
            presenter.showPasswordTooShort();
        }
    }

    @Override
    public void onInvalidEmail() {
        MailLoginPresenter presenter = presenterRef.get();
        if (presenter != null) {
            presenter.showErrorResource(R.string.mail_login_invalid_mail_format);
        }
    }

    @Override
    public void onCredentialsValid() {
        MailLoginPresenter presenter = presenterRef.get();
        if (presenter != null) {
            // Only this branch starts the login request; the other two stop at a message.
            presenter.observeLoginResult();
        }
    }
}
