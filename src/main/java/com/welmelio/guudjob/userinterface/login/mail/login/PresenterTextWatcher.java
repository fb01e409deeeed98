/*
 * A base TextWatcher that forwards each finished edit, as a String, to a weakly held
 * MailLoginPresenter. Its two nested subclasses route the text to onPasswordChanged or
 * onEmailChanged. Only afterTextChanged acts, and the other two callbacks are empty. If the
 * presenter has been collected, edits are ignored.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import android.text.Editable;
import android.text.TextWatcher;

import java.lang.ref.WeakReference;

public abstract class PresenterTextWatcher implements TextWatcher {

    /**
     * The reference is weak so the edit field that holds this watcher does not keep the presenter
     * alive.
     */
    private final WeakReference<MailLoginPresenter> presenterRef;

    /**
     * The constructor is private, so only the nested subclasses can extend this class.
     */
    private PresenterTextWatcher(MailLoginPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable text) {
        MailLoginPresenter presenter = presenterRef.get();
        if (presenter != null) {
            // The presenter receives an immutable String rather than the live Editable.
            onTextUpdated(presenter, text.toString());
        }
    }

    protected abstract void onTextUpdated(MailLoginPresenter presenter, String text);

    static class PasswordTextWatcher extends PresenterTextWatcher {

        PasswordTextWatcher(MailLoginPresenter presenter) {
            super(presenter);
        }

        @Override
        protected void onTextUpdated(MailLoginPresenter presenter, String text) {
            presenter.onPasswordChanged(text);
        }
    }

    static class EmailTextWatcher extends PresenterTextWatcher {

        EmailTextWatcher(MailLoginPresenter presenter) {
            super(presenter);
        }

        @Override
        protected void onTextUpdated(MailLoginPresenter presenter, String text) {
            presenter.onEmailChanged(text);
        }
    }
}
