/*
 * Base screen for mail and password login. Subclasses supply the layout, and a MailLoginPresenter
 * does the work. Typing in the two fields reaches the presenter through cached text watchers that
 * are attached only between onResume and onPause. The presenter calls back into the
 * package-private show, hide and clear methods, and a successful login is handed to the Listener.
 * The remember-password button opens a URL from resources in an app picker.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.common.ProgressHelper;
import app.common.ShareDialogs;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

public abstract class BaseMailLoginFragment extends OldPresenterFragment {
  @BindView(R.id.mail_login_remember_password_button)
  View btnRememberPassword;

  @BindView(R.id.mail_login_email_field)
  TextInputEditText mailFieldView;

  @BindView(R.id.mail_login_email_field_container)
  TextInputLayout mailFieldContainerView;

  @BindView(R.id.mail_login_password_field)
  TextInputEditText passwordFieldView;

  @BindView(R.id.mail_login_password_field_container)
  TextInputLayout passwordFieldContainerView;

  @BindView(R.id.mail_login_progress)
  View progressView;
  /**
   * Set and cleared by the hosting activity around resume and pause; it may be null, and every use
   * checks for that.
   */
  protected Listener listener;
  private Unbinder unbinder;
  /**
   * Created lazily and cached so the same instance can be added and later removed; removing a new
   * instance would leave the old one attached.
   */
  private PresenterTextWatcher mailWatcher;
  private PresenterTextWatcher passwordWatcher;

  private void removePasswordWatcher() {
    this.passwordFieldView.removeTextChangedListener(passwordWatcher());
  }

  private void removeMailWatcher() {
    this.mailFieldView.removeTextChangedListener(mailWatcher());
  }

  private PresenterTextWatcher passwordWatcher() {
    if (this.passwordWatcher == null) {
      // Bound to the presenter that is current when it is first built.
      this.passwordWatcher = new PresenterTextWatcher.PasswordTextWatcher(presenter());
    }
    return this.passwordWatcher;
  }

  private PresenterTextWatcher mailWatcher() {
    if (this.mailWatcher == null) {
      this.mailWatcher = new PresenterTextWatcher.EmailTextWatcher(presenter());
    }
    return this.mailWatcher;
  }

  private MailLoginPresenter presenter() {
    return (MailLoginPresenter) this.presenter;
  }

  private void addMailWatcher() {
    this.mailFieldView.addTextChangedListener(mailWatcher());
  }

  private void addPasswordWatcher() {
    this.passwordFieldView.addTextChangedListener(passwordWatcher());
  }

  @Override
  protected BasePresenter createPresenter() {
    return new MailLoginPresenter(getActivity());
  }

  void clearMailError() {
    this.mailFieldContainerView.setError(null);
  }

  void clearPasswordError() {
    this.passwordFieldContainerView.setError(null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(getLayoutId(), container, false);
    this.unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this, the bound views are null, so the presenter must not call the show methods until
    // the view is created again.
    this.unbinder.unbind();
    this.unbinder = null;

    // The next mailWatcher() call then builds a new watcher for the next view.
    this.mailWatcher = null;
  }

  @OnClick(2131362773)
  void onLogInButtonClick() {
    presenter().submitLogin();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Watchers are removed on pause and re-added on resume, so text restored while the screen is
    // not resumed does not reach the presenter.
    removeMailWatcher();
    removePasswordWatcher();
  }

  @OnClick(2131362778)
  void onRememberPasswordButtonClick() {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.remember_password_url)));
    // A chooser is shown even when only one app can open the URL.
    startActivity(Intent.createChooser(intent, null));
  }

  @Override
  public void onResume() {
    super.onResume();
    addMailWatcher();
    addPasswordWatcher();
  }

  void hideProgress() {
    this.progressView.setVisibility(View.GONE);
  }

  void notifyLoggedIn(String accessToken, String refreshToken,
                      boolean isGdprAccepted, boolean areTermsAccepted) {
    if (this.listener != null)
      this.listener.onLoginRequested(accessToken, refreshToken, isGdprAccepted,
          areTermsAccepted);
  }

  /**
   * The layout must contain every view id this class and its binding look up, or binding fails.
   */
  abstract int getLayoutId();

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * With no title nothing is shown; with title, message and confirm text a link dialog is shown;
   * otherwise only the title is shown in a plain message dialog.
   */
  void showMessage(String title, String message, String confirmText) {
    if (title != null)
      if ((message != null) && (confirmText != null)) {
        ShareDialogs.instance.showLinkDialog(requireContext(), title, message,
            confirmText);
      } else
        ShareDialogs.instance.showMessageDialog(requireContext(), title);
  }

  void showMailError(int stringId) {
    String error = getString(stringId);
    this.mailFieldContainerView.setError(error);
  }

  /**
   * Despite its name, this shows a snackbar anchored to the mail field rather than an inline field
   * error.
   */
  void showMailFieldError(int messageId) {
    ProgressHelper.showSnackbar(this.mailFieldView, getString(messageId));
  }

  /**
   * Shows nothing for a null mail; otherwise the mail is inserted into the reset-password text.
   */
  void showResetPasswordToast(String mail) {
    if (mail != null)
      ShareDialogs.instance.showMessageDialog(requireContext(), getString(R.string.reset_password_link, new Object[]{mail}));
  }

  void showPasswordError(String error) {
    this.passwordFieldContainerView.setError(error);
  }

  void showProgress() {
    this.progressView.setVisibility(View.VISIBLE);
  }

  /**
   * Implemented by the activity's listener, which turns these calls into results or actions.
   */
  public static abstract interface Listener {
    public abstract void onLoginRequested(String accessToken, String refreshToken,
                                          boolean gdprAccepted, boolean termsAccepted);

    public abstract void onHelpRequested();

    public abstract void onRegisterRequested();
  }
}
