/*
 * Binds SideMenuHeaderFragment's name and picture fields from the inflated header view. It also
 * sends clicks on the picture, the edit button and the own-user button to the fragment's handlers.
 * The constructor keeps each clickable view in a field of its own, so that unbind can remove that
 * view's listener again. unbind must follow the constructor exactly once.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

/**
 * Assigns the bound views of SideMenuHeaderFragment and wires its three click handlers; unbind
 * clears both again.
 */
public class SideMenuHeaderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private SideMenuHeaderFragment target;
  private View editButton;
  private View userPicture;
  private View myUserButton;

  public SideMenuHeaderFragment_ViewBinding(final SideMenuHeaderFragment target, View source) {
    this.target = target;

    View view;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.side_menu_header_user_name, "field 'nameView'", TextView.class);

    // The picture view is both the fragment's pictureView field and a click target, so the
    // description passed to the lookup names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.side_menu_header_user_picture, "field 'pictureView' and method 'onUserPictureClick'");
    target.pictureView = Utils.castView(view, R.id.side_menu_header_user_picture, "field 'pictureView'", AvatarView.class);
    userPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onUserPictureClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.side_menu_header_edit_button, "method 'onEditButtonClick'");
    editButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEditButtonClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.side_menu_header_my_user_button, "method 'onMyUserButtonClick'");
    myUserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMyUserButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SideMenuHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment's view fields are cleared after this, so the fragment can no longer reach views
    // of a destroyed layout through them.
    this.target = null;

    target.nameView = null;
    target.pictureView = null;

    // Removing each listener also drops the anonymous listener's reference to the fragment from a
    // view that may outlive it.
    userPicture.setOnClickListener(null);
    userPicture = null;
    editButton.setOnClickListener(null);
    editButton = null;
    myUserButton.setOnClickListener(null);
    myUserButton = null;
  }
}
