/*
 * Passes the whole text of the mail field to EditMailPresenter.onMailChanged once each edit has
 * been applied. The before and during callbacks are ignored.
 */
package com.welmelio.guudjob.userinterface.login.mail.confirm.editmail;

import android.text.Editable;
import android.text.TextWatcher;

import java.lang.ref.WeakReference;

/**
 * Forwards the mail field's text to the presenter after each edit; the weak reference keeps the
 * watcher from keeping the presenter alive.
 */
class MailTextWatcher implements TextWatcher {

  private final WeakReference<EditMailPresenter> presenterRef;

  MailTextWatcher(EditMailPresenter presenter) {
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
    EditMailPresenter presenter = presenterRef.get();
    // If the presenter has already been collected, the edit is dropped without any effect.
    if (presenter != null) {
      presenter.onMailChanged(text.toString());
    }
  }
}
