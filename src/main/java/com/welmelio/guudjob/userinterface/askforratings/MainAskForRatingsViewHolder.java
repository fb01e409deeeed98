/*
 * Holds one contact row with an avatar, name, email and checkbox. Tapping anywhere on the row
 * flips the holder's checked flag and reports the contact with its new state to the
 * ContactSelectionListener. bind swaps in a new contact and redraws every view, but it keeps the
 * current checked flag; setChecked is the only other way to change it.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import items.AvatarItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Contact;
import com.welmelio.guudjob.userinterface.views.AvatarView;

import java.lang.ref.WeakReference;

class MainAskForRatingsViewHolder extends RecyclerView.ViewHolder {
  private final ContactSelectionListener listener;
  @BindView(R.id.item_main_ask_for_ratings_root) View rootView;
  @BindView(R.id.item_main_ask_for_ratings_picture) AvatarView pictureView;
  @BindView(R.id.item_main_ask_for_ratings_name) TextView nameView;
  @BindView(R.id.item_main_ask_for_ratings_mail) TextView mailView;
  @BindView(R.id.item_main_ask_for_ratings_check) CheckBox checkView;
  private Contact contact;
  /**
   * The holder's selection state; the checkbox only mirrors it through updateCheckBox.
   */
  private boolean checked;

  private static class RootClickListener implements View.OnClickListener {

    private final WeakReference<MainAskForRatingsViewHolder> holderRef;

    @Override public void onClick(View view) {
      final MainAskForRatingsViewHolder holder = holderRef.get();
      if (holder != null) {
        holder.onRootClick();
      }
    }

    private RootClickListener(MainAskForRatingsViewHolder holder) {
      holderRef = new WeakReference<MainAskForRatingsViewHolder>(holder);
    }
  }

  private boolean isChecked() {
    return checked;
  }

  void setChecked(boolean checked) {
    this.checked = checked;
    updateCheckBox();
  }

  /**
   * The flag is flipped before notifying, so the listener gets the new value; for example, false
   * becomes true and true is reported. No report is made if no contact is bound yet.
   */
  private void toggleSelection() {
    setChecked(!isChecked());
    if (listener != null && contact != null) {
      listener.onContactToggled(contact, isChecked());
    }
  }

  private void updateCheckBox() {
    if (checkView != null) {
      checkView.setChecked(checked);
    }
  }

  private void bindMail() {
    // A null email clears the previous row's text when this recycled holder is rebound.
    if (mailView != null && contact != null) {
      mailView.setText(contact.getEmail() == null ? "" : contact.getEmail());
    }
  }

  private void bindName() {
    if (nameView != null && contact != null) {
      nameView.setText(contact.getName());
    }
  }

  private void bindPicture() {
    if (pictureView != null && contact != null) {
      String picture = contact.getPicture();
      // A null picture is turned into an empty string before it reaches AvatarItem.
      pictureView.setItem(
          new AvatarItem(contact.getName(), picture == null ? "" : picture));
    }
  }

  private void onRootClick() {
    toggleSelection();
  }

  private void bindAll() {
    bindPicture();
    bindName();
    bindMail();
    // Uses the holder's current checked flag, which bind itself never resets.
    updateCheckBox();
  }

  MainAskForRatingsViewHolder(View itemView, ContactSelectionListener listener) {
    super(itemView);
    this.listener = listener;
    ButterKnife.bind(this, itemView);
    // The click listener holds this holder only weakly, so a collected holder makes taps no-ops.
    rootView.setOnClickListener(new RootClickListener(this));
  }

  void bind(Contact contact) {
    this.contact = contact;
    bindAll();
  }
}
