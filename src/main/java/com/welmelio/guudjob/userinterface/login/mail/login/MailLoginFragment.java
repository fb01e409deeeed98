/*
 * Mail login screen variant that adds a register button and uses the fragment_mail_login layout.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import butterknife.OnClick;

import com.guudjob.qpeople.R;

public class MailLoginFragment extends BaseMailLoginFragment {
  public static BaseMailLoginFragment newInstance() {
    return new MailLoginFragment();
  }

  @OnClick({2131362777})
  void onRegisterButtonClick() {
    if (this.listener != null)
      this.listener.onRegisterRequested();
  }

  @Override
  int getLayoutId() {
    return R.layout.fragment_mail_login;
  }
}
