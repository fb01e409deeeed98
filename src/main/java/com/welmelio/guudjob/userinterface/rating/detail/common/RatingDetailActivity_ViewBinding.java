/*
 * Connects RatingDetailActivity's toolbar field to the R.id.toolbar view and clears it on unbind.
 * The target reference is nulled on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class RatingDetailActivity_ViewBinding implements Unbinder {
  private RatingDetailActivity target;

  public RatingDetailActivity_ViewBinding(RatingDetailActivity target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RatingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
  }
}
