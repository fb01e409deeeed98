/*
 * Validates the edited mail, starts the update request and moves the dialog between idle, progress
 * and confirmed states. The fragment reports typing through onMailChanged and clicks through
 * onMailSubmit. EditMailCallback reports the server outcome through the on* methods. Each state
 * change is shown on the fragment at once when one is attached. If no fragment is attached, the
 * state is replayed in attach.
 */
package com.welmelio.guudjob.userinterface.login.mail.confirm.editmail;

import android.content.Context;
import android.util.Patterns;

import app.network.actions.UserService;

import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

class EditMailPresenter extends BasePresenter {
  private EditMailState state = new EditMailState.IdleState();
  /**
   * Holds the latest text from the field, seeded by setMail before the view exists.
   */
  private String mail = "";

  EditMailPresenter(Context context) {
    super(context);
  }

  private void showInvalidMail() {
    EditMailFragment fragment = getFragment();
    if (fragment != null) {
      fragment.showMailNotValidError();
    }
  }

  private void sendMailConfirmation() {
    // A new service and callback per submit; the callback holds this presenter only weakly.
    new UserService().updateUserEmail(mail, new EditMailCallback(this));
  }

  private EditMailFragment getFragment() {
    return (EditMailFragment) fragment;
  }

  private boolean isMailValid() {
    // Uses Android's built-in mail pattern; an empty string does not match, so submit then shows
    // the invalid-mail error.
    return Patterns.EMAIL_ADDRESS.matcher(mail).matches();
  }

  /**
   * The state is stored even with no fragment, so attach can apply it later.
   */
  private void setState(EditMailState state) {
    this.state = state;

    EditMailFragment fragment = getFragment();
    if (fragment != null) {
      this.state.attachTo(fragment);
      this.state.onAttach(fragment);
    }
  }

  @Override
  protected void attach(OldPresenterFragment fragment) {
    super.attach(fragment);
    EditMailFragment editMailFragment = (EditMailFragment) fragment;
    // attachTo draws the state and onAttach runs its side effect, so a ConfirmedState forwards the
    // mail again on each attach.
    this.state.attachTo(editMailFragment);
    this.state.onAttach(editMailFragment);
  }

  void onMailSubmit() {
    // The progress state is set before the request starts, so the field is locked before any
    // callback can return.
    if (isMailValid()) {
      setState(new EditMailState.ProgressState());
      sendMailConfirmation();
    } else {
      showInvalidMail();
    }
  }

  void onMailInUse() {
    setState(new EditMailState.IdleState());

    EditMailFragment fragment = getFragment();
    if (fragment != null)
      fragment.showMailInUseError();
  }

  void onMailChanged(String mail) {
    // Also clears any shown error as soon as the user edits the address.
    this.mail = mail;

    EditMailFragment fragment = getFragment();
    if (fragment != null) {
      fragment.clearMailError();
    }
  }

  void onNetworkError() {
    setState(new EditMailState.IdleState());

    EditMailFragment fragment = getFragment();
    if (fragment != null)
      fragment.showNetworkError();
  }

  void onGenericError() {
    setState(new EditMailState.IdleState());

    EditMailFragment fragment = getFragment();
    if (fragment != null)
      fragment.showGenericError();
  }

  void onConfirmed() {
    // Captures the mail as it was when the reply came back and hands it to the fragment's listener
    // through ConfirmedState.onAttach.
    setState(new EditMailState.ConfirmedState(mail));
  }

  void setMail(String mail) {
    this.mail = mail;
  }
}
