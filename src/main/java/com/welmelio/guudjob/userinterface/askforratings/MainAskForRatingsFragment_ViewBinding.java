/*
 * Binds the fragment's six view fields from the inflated layout by id, after the parent binding
 * has done its own work. On unbind it nulls those fields and then lets the parent binding clear
 * its own.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class MainAskForRatingsFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
  private MainAskForRatingsFragment target;

  public MainAskForRatingsFragment_ViewBinding(MainAskForRatingsFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // field name is used in that error message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.main_ask_for_ratings_search, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_ask_for_ratings_list, "field 'recyclerView'", RecyclerView.class);
    target.sendButtonView = Utils.findRequiredViewAsType(source, R.id.main_ask_for_ratings_send, "field 'sendButtonView'", Button.class);
    target.skipButtonView = Utils.findRequiredView(source, R.id.main_ask_for_ratings_skip, "field 'skipButtonView'");
    target.permissionErrorView = Utils.findRequiredView(source, R.id.main_ask_for_ratings_permission_error, "field 'permissionErrorView'");
    target.noContactsView = Utils.findRequiredView(source, R.id.main_ask_for_ratings_no_contacts, "field 'noContactsView'");
  }

  /**
   * Unbinding works only once: target is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override public void unbind() {
    MainAskForRatingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
    target.sendButtonView = null;
    target.skipButtonView = null;
    target.permissionErrorView = null;
    target.noContactsView = null;

    // The parent is unbound only after this class's fields are cleared.
    super.unbind();
  }
}
