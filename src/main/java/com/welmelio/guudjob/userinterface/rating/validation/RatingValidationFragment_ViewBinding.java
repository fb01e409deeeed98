/*
 * Finds the code field and both buttons in the fragment's view and stores them on the fragment,
 * failing if any is missing or of the wrong type. It wires the buttons to onScanClick and
 * onValidateClick through debouncing listeners that ignore rapid repeat clicks. The base class
 * binds its own views first in the constructor and is unbound last.
 */
package com.welmelio.guudjob.userinterface.rating.validation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class RatingValidationFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
  private RatingValidationFragment target;

  private View scanButton;

  private View validateButton;

  public RatingValidationFragment_ViewBinding(final RatingValidationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.codeView = Utils.findRequiredViewAsType(source, R.id.rating_validation_code_text, "field 'codeView'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rating_validation_scan_button, "field 'scanButtonView' and method 'onScanClick'");
    target.scanButtonView = Utils.castView(view, R.id.rating_validation_scan_button, "field 'scanButtonView'", Button.class);
    // Kept so unbind can detach the click listener from the same view.
    scanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rating_validation_validate_button, "field 'validateButtonView' and method 'onValidateClick'");
    target.validateButtonView = Utils.castView(view, R.id.rating_validation_validate_button, "field 'validateButtonView'", Button.class);
    validateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateClick();
      }
    });
  }

  @Override
  public void unbind() {
    RatingValidationFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeView = null;
    target.scanButtonView = null;
    target.validateButtonView = null;

    // Removing the click listeners stops them from calling into the fragment after its view is
    // gone.
    scanButton.setOnClickListener(null);
    scanButton = null;
    validateButton.setOnClickListener(null);
    validateButton = null;

    super.unbind();
  }
}
