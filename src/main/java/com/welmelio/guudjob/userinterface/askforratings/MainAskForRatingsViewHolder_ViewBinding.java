/*
 * Binds the row holder's five view fields by id when constructed, and nulls them on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

public class MainAskForRatingsViewHolder_ViewBinding implements Unbinder {
  private MainAskForRatingsViewHolder target;

  public MainAskForRatingsViewHolder_ViewBinding(MainAskForRatingsViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the row layout or has the wrong type,
    // naming the field in its message.
    target.rootView = Utils.findRequiredView(source, R.id.item_main_ask_for_ratings_root, "field 'rootView'");
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.item_main_ask_for_ratings_picture, "field 'pictureView'", AvatarView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.item_main_ask_for_ratings_name, "field 'nameView'", TextView.class);
    target.mailView = Utils.findRequiredViewAsType(source, R.id.item_main_ask_for_ratings_mail, "field 'mailView'", TextView.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.item_main_ask_for_ratings_check, "field 'checkView'", CheckBox.class);
  }

  /**
   * Unlike the fragment binding, this binding has no parent binding to delegate to, so clearing
   * its own fields is the whole unbind.
   */
  @Override public void unbind() {
    MainAskForRatingsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.pictureView = null;
    target.nameView = null;
    target.mailView = null;
    target.checkView = null;
  }
}
