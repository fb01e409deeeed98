/*
 * A dialog fragment that lets the user edit and resubmit a mail address. It forwards typing and
 * clicks to an EditMailPresenter and shows the states and errors that the presenter pushes back.
 * The starting address comes from the "mail" argument set by newInstance. It is read once, when
 * the presenter is created. A confirmed address leaves through OnMailSubmitListener.
 */
package com.welmelio.guudjob.userinterface.login.mail.confirm.editmail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.common.ProgressHelper;

import com.google.android.material.textfield.TextInputLayout;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

public class EditMailFragment extends OldPresenterFragment {
  @BindView(R.id.edit_mail_accept_button)
  TextView acceptButtonView;

  @BindView(R.id.edit_mail_mail_field_container)
  TextInputLayout mailFieldContainerView;

  @BindView(R.id.edit_mail_mail_field)
  EditText mailFieldView;

  /**
   * Optional. If it is unset when the presenter confirms, the submitted mail is silently dropped.
   */
  private OnMailSubmitListener listener;

  private Unbinder unbinder;

  /**
   * Downcasts the presenter built by createPresenter, which is always an EditMailPresenter here.
   */
  private EditMailPresenter presenter() {
    return (EditMailPresenter) presenter;
  }

  public static EditMailFragment newInstance(String mail) {
    Bundle args = new Bundle();
    args.putString("mail", mail);
    EditMailFragment fragment = new EditMailFragment();
    fragment.setArguments(args);

    return fragment;
  }

  private void addMailWatcher() {
    mailFieldView.addTextChangedListener(new MailTextWatcher(presenter()));
  }

  private void setAcceptEnabled(boolean enabled) {
    acceptButtonView.setEnabled(enabled);
  }

  private void setAcceptText(int text) {
    acceptButtonView.setText(text);
  }

  private void setMailFieldEnabled(boolean enabled) {
    mailFieldContainerView.setEnabled(enabled);
  }

  @Override
  protected BasePresenter createPresenter() {
    EditMailPresenter presenter = new EditMailPresenter(getActivity());
    // The "" default means the presenter starts with an empty mail when no argument was given; it
    // then fails validation on submit.
    String mail = getArguments().getString("mail", "");
    presenter.setMail(mail);
    return presenter;
  }

  void clearMailError() {
    mailFieldContainerView.setError(null);
  }

  /**
   * Locks the field and button together so a second submit cannot start while a request runs, and
   * swaps the button label to the in-progress text.
   */
  void setInProgress(boolean inProgress) {
    setMailFieldEnabled(!inProgress);
    setAcceptEnabled(!inProgress);

    int text;
    if (inProgress) {
      text = R.string.edit_mail_accept_button_in_progress;
    } else {
      text = R.string.edit_mail_accept_button;
    }
    setAcceptText(text);
  }

  void onMailSubmitted(String mail) {
    if (listener != null) {
      listener.submit(mail);
    }
  }

  /**
   * Runs on every accept click once the view is bound in EditMailFragment_ViewBinding; validation
   * happens in the presenter, not here.
   */
  @OnClick(2131362399)
  void onAcceptButtonClick() {
    presenter().onMailSubmit();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    Window window = dialog.getWindow();
    if (window != null) {
      // Must run before the dialog's content is set, which is why it happens here rather than in
      // onCreateView; the null check covers a dialog without a window.
      window.requestFeature(Window.FEATURE_NO_TITLE);
    }

    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_edit_mail, container, false);
    unbinder = ButterKnife.bind(this, root);

    // Must come after ButterKnife.bind, since mailFieldView is null until binding fills it.
    addMailWatcher();

    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound views, so none of the show or set methods may run after this
    // point.
    unbinder.unbind();
    unbinder = null;
  }

  public void setListener(OnMailSubmitListener listener) {
    this.listener = listener;
  }

  void showMailInUseError() {
    mailFieldContainerView.setError(getString(R.string.edit_mail_mail_already_in_use_error));
  }

  void showMailNotValidError() {
    mailFieldContainerView.setError(getString(R.string.edit_mail_mail_not_valid_error));
  }

  void showNetworkError() {
    ProgressHelper.showSnackbar(this.mailFieldView, getString(R.string.popup_text_network_error));
  }

  void showGenericError() {
    ProgressHelper.showSnackbar(this.mailFieldView, getString(R.string.popup_text_generic_error));
  }

  /**
   * Receives the address only after the server accepted it, via ConfirmedState.
   */
  public static abstract interface OnMailSubmitListener {
    public abstract void submit(String mail);
  }
}
