/*
 * Sends the result of a mail update request to an EditMailPresenter: network failure, mail already
 * in use and success each get their own presenter call. Every other outcome goes through
 * onUnknownFailure2 and ends in a generic error. Each handler reads the presenter from a weak
 * reference and does nothing once the presenter is gone.
 */
package com.welmelio.guudjob.userinterface.login.mail.confirm.editmail;

import java.lang.ref.WeakReference;

import app.network.actions.UserService;

class EditMailCallback implements UserService.EmailUpdateCallback {
  /**
   * Weak, so a pending request does not keep the presenter or its fragment alive; get() returns
   * null once it is collected.
   */
  private final WeakReference<EditMailPresenter> presenterRef;

  EditMailCallback(EditMailPresenter presenter) {
    this.presenterRef = new WeakReference<>(presenter);
  }

  @Override
  public void onNetworkFailure2() {
    EditMailPresenter presenter = this.presenterRef.get();
    if (presenter != null) {
      presenter.onNetworkError();
    }
  }

  @Override
  public void onUnknownFailure2(Exception exception) {
    EditMailPresenter presenter = this.presenterRef.get();
    if (presenter != null) {
      // The exception argument is not passed on; the presenter only receives the generic error
      // signal.
      presenter.onGenericError();
    }
  }

  @Override
  public void onAuthenticationFailure() {
    // This outcome is not expected for a mail update, so it is routed to the generic error path
    // like the other unexpected cases below.
    onUnknownFailure2(new Exception("authentication failure: cannot happen"));
  }

  @Override
  public void onForbiddenFailure() {
    onUnknownFailure2(new Exception("permission failure: cannot happen"));
  }

  @Override
  public void onAccountAlreadyInUse2() {
    EditMailPresenter presenter = this.presenterRef.get();
    if (presenter != null)
      presenter.onMailInUse();
  }

  @Override
  public void onNeedToConfirmMail(String userId, String userType, String mail,
                                  String error) {
    onUnknownFailure2(new Exception("need to confirm email failure: cannot happen"));
  }

  @Override
  public void onSuccess() {
    EditMailPresenter presenter = this.presenterRef.get();
    if (presenter != null)
      presenter.onConfirmed();
  }

  @Override
  public void onUserBanned() {
    onUnknownFailure2(new Exception("user banned: cannot happen"));
  }

  @Override
  public void onUserBlocked() {
    onUnknownFailure2(new Exception("user blocked: cannot happen"));
  }

  @Override
  public void onUserNoLongerExists() {
    onUnknownFailure2(new Exception("user no longer exists: cannot happen"));
  }
}
