/*
 * Fills and clears CommonSearchViewHolder's two view fields for ButterKnife.
 */
package com.welmelio.guudjob.userinterface.search.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class CommonSearchViewHolder_ViewBinding implements Unbinder {
  private CommonSearchViewHolder target;

  public CommonSearchViewHolder_ViewBinding(CommonSearchViewHolder target, View source) {
    this.target = target;

    // The parent view is required, and the lookup throws if it is absent. The title is optional
    // and may be left null, which updateTitle checks for.
    target.parentView = Utils.findRequiredView(source, R.id.search_result_common_parent, "field 'parentView'");
    target.titleView = Utils.findOptionalViewAsType(source, R.id.search_result_common_name, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonSearchViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.titleView = null;
  }
}
