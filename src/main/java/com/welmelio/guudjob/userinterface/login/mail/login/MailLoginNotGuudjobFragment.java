/*
 * A login fragment variant that supplies its own layout, forwards taps on the help view to the
 * listener, and hides the logo when Guudjob.isLoginLogoHidden() returns true.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.Guudjob;

public class MailLoginNotGuudjobFragment extends BaseMailLoginFragment {

    public static BaseMailLoginFragment newInstance() {
        return new MailLoginNotGuudjobFragment();
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_mail_login_not_guudjob;
    }

    @BindView(R.id.loginLogo)
    ImageView loginLogo;

    @OnClick(R.id.mail_login_help)
    void HelpButtonClick(){
        // The listener may be unset, and the tap is then ignored.
        if (listener != null){
            listener.onHelpRequested();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The logo is only ever hidden here, never shown again. Otherwise the visibility from the
        // layout applies.
        if (Guudjob.isLoginLogoHidden()) {
            loginLogo.setVisibility(View.GONE);
        }
    }
}
