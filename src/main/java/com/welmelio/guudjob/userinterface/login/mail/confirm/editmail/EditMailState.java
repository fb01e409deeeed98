/*
 * States for the edit-mail dialog. attachTo draws a state, and the default draw is the idle look
 * with input enabled. onAttach runs a state's side effect. ProgressState locks the input, and
 * ConfirmedState passes the mail to the fragment's listener.
 */
package com.welmelio.guudjob.userinterface.login.mail.confirm.editmail;

abstract class EditMailState {
  void onAttach(EditMailFragment fragment) {
  }

  void showState(EditMailFragment fragment) {
    fragment.setInProgress(false);
  }

  /**
   * Called before onAttach by the presenter, so the look is set before any side effect.
   */
  void attachTo(EditMailFragment fragment) {
    showState(fragment);
  }

  static class ConfirmedState extends EditMailState {
    private final String mail;

    ConfirmedState(String mail) {
      this.mail = mail;
    }

    /**
     * ConfirmedState keeps the idle look but hands the confirmed mail to the fragment.
     */
    @Override
    void onAttach(EditMailFragment fragment) {
      fragment.onMailSubmitted(mail);
    }
  }

  static class ProgressState extends EditMailState {
    @Override
    protected void showState(EditMailFragment fragment) {
      fragment.setInProgress(true);
    }
  }

  static class IdleState extends EditMailState {
  }
}
