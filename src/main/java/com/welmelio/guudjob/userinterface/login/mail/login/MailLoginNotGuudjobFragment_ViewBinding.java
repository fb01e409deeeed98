/*
 * Binds MailLoginNotGuudjobFragment's logo field and help click handler to views in the fragment's
 * layout, on top of the base class bindings. unbind releases them again.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class MailLoginNotGuudjobFragment_ViewBinding extends BaseMailLoginFragment_ViewBinding {
  private MailLoginNotGuudjobFragment target;

  private View viewMailLoginHelp;

  public MailLoginNotGuudjobFragment_ViewBinding(final MailLoginNotGuudjobFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has the wrong type,
    // rather than leaving a null field.
    target.loginLogo = Utils.findRequiredViewAsType(source, R.id.loginLogo, "field 'loginLogo'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mail_login_help, "method 'HelpButtonClick'");
    viewMailLoginHelp = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // call HelpButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HelpButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MailLoginNotGuudjobFragment target = this.target;
    // A null target marks bindings that were already released, so a second unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginLogo = null;

    viewMailLoginHelp.setOnClickListener(null);
    viewMailLoginHelp = null;

    // This class releases its own bindings before the base class clears its fields.
    super.unbind();
  }
}
