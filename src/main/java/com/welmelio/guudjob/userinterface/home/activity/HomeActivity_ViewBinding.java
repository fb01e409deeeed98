/*
 * Connects HomeActivity's five view fields to views found by id under the given root, and sets
 * them back to null on unbind. The constructor assigns each field, and each lookup is a required
 * one.
 */
package com.welmelio.guudjob.userinterface.home.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing, and the typed variant also checks the view's
    // class.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'toolbarView'", Toolbar.class);
    target.drawerLayoutView = Utils.findRequiredViewAsType(source, R.id.home_drawer_layout, "field 'drawerLayoutView'", DrawerLayout.class);
    target.toolbarProfile = Utils.findRequiredViewAsType(source, R.id.home_toolbar_user_avatar, "field 'toolbarProfile'", AvatarView.class);
    target.btnOrganigrama = Utils.findRequiredView(source, R.id.btnOrganigrama, "field 'btnOrganigrama'");
    target.btnSearch = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch'");
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Unbinding twice throws. HomeActivity calls this once in onDestroy and then sets its unbinder
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.drawerLayoutView = null;
    target.toolbarProfile = null;
    target.btnOrganigrama = null;
    target.btnSearch = null;
  }
}
