/*
 * Fills MailLoginActivity's toolbar field from the given view and clears it again in unbind. A
 * second call to unbind throws.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class MailLoginActivity_ViewBinding implements Unbinder
{
  private MailLoginActivity target;

  public MailLoginActivity_ViewBinding(MailLoginActivity target, View source)
  {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.mailLoginToolbar, "field 'toolbarView'", Toolbar.class);
  }

  @Override
  public void unbind()
  {
    MailLoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbarView = null;
  }
}
