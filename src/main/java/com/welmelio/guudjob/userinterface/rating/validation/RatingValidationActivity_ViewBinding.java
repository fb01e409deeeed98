/*
 * Finds the toolbar in the given view and stores it on the activity, failing if the view is
 * missing or is not a Toolbar. Unbind clears it and throws on a second call.
 */
package com.welmelio.guudjob.userinterface.rating.validation;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class RatingValidationActivity_ViewBinding implements Unbinder {
  private RatingValidationActivity target;

  public RatingValidationActivity_ViewBinding(RatingValidationActivity target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.rating_validation_toolbar, "field 'toolbarView'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RatingValidationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
  }
}
