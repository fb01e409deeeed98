/*
 * Binds and clears JobSearchActivity's toolbar field for ButterKnife.
 */
package com.welmelio.guudjob.userinterface.search.job;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class JobSearchActivity_ViewBinding implements Unbinder {
  private JobSearchActivity target;

  public JobSearchActivity_ViewBinding(JobSearchActivity target, View source) {
    this.target = target;

    // The toolbar is required: the lookup throws if the layout has no view with this id, or if
    // that view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    JobSearchActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
