/*
 * Wires CommonSearchFragment's three view fields when ButterKnife.bind runs, after the parent
 * binding fills the OldPresenterFragment fields, and clears them again on unbind.
 */
package com.welmelio.guudjob.userinterface.search.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class CommonSearchFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
  private CommonSearchFragment target;

  public CommonSearchFragment_ViewBinding(CommonSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    // The list and no-results views are required, and the lookup throws if either id is absent.
    // The no-search view uses a plain findViewById and stays null when missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.common_search_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noResultsView = Utils.findRequiredView(source, R.id.common_search_no_results, "field 'noResultsView'");
    target.noSearchView = source.findViewById(R.id.common_search_no_search);
  }

  @Override
  public void unbind() {
    CommonSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noResultsView = null;
    target.noSearchView = null;

    super.unbind();
  }
}
