/*
 * Connects EditMailFragment to its layout. It fills the three view fields by id, and its unbind
 * method clears them again. The accept button gets a debounced click listener that calls
 * onAcceptButtonClick. unbind empties every field and detaches the listener, and a second call to
 * unbind throws.
 */
package com.welmelio.guudjob.userinterface.login.mail.confirm.editmail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class EditMailFragment_ViewBinding extends OldPresenterFragment_ViewBinding
{
  private EditMailFragment target;
  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View acceptButton;

  public EditMailFragment_ViewBinding(final EditMailFragment target, View source)
  {
    super(target, source);

    this.target = target;

    target.mailFieldContainerView = Utils.findRequiredViewAsType(source, R.id.edit_mail_mail_field_container, "field 'mailFieldContainerView'", TextInputLayout.class);
    target.mailFieldView = Utils.findRequiredViewAsType(source, R.id.edit_mail_mail_field, "field 'mailFieldView'", EditText.class);

    // One lookup serves both the field and the click handler; the description names both for the
    // error raised if the view is missing.
    View view = Utils.findRequiredView(source, R.id.edit_mail_accept_button, "field 'acceptButtonView' and method 'onAcceptButtonClick'");
    target.acceptButtonView = Utils.castView(view, R.id.edit_mail_accept_button, "field 'acceptButtonView'", TextView.class);
    this.acceptButton = view;
    // Debouncing drops rapid repeat taps, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onAcceptButtonClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    EditMailFragment target = this.target;
    if (target == null) {
      // A second unbind is an error rather than a no-op.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mailFieldContainerView = null;
    target.mailFieldView = null;
    target.acceptButtonView = null;

    this.acceptButton.setOnClickListener(null);
    this.acceptButton = null;

    // The parent binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
