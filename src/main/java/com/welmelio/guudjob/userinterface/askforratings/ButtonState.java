/*
 * Models the send button as a state object: apply sets text, enabled flag and background in that
 * order, and onClick acts according to the state. A ready button moves to sending and starts the
 * request; the presenter later swaps in sent, or back to ready, from its request callback. Sending
 * and sent ignore clicks, so the button cannot start a second request while one is running or
 * done.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.content.res.Resources;
import android.widget.Button;

import com.guudjob.qpeople.R;

import java.lang.ref.WeakReference;

abstract class ButtonState {
	protected abstract void applyText(Button button, int selectedCount);
	
	protected abstract void applyEnabled(Button button);
	
	protected abstract void applyBackground(Button button);
	
	protected abstract void onClick();
	
	/**
	 * Weak so a state that outlives the presenter does not keep it alive.
	 */
	final WeakReference<MainAskForRatingsPresenter> presenterRef;
	
	void apply(Button button, int selectedCount) {
		applyText(button, selectedCount);
		applyEnabled(button);
		applyBackground(button);
	}
	
	static class SentButtonState extends ButtonState {
		
		@Override
		protected void onClick() {
			
		}
		
		@Override
		protected void applyBackground(Button button) {
			if (button != null) {
				button.setBackgroundResource(R.drawable.green_button_background);
			}
		}
		
		@Override
		protected void applyEnabled(Button button) {
			if (button != null) {
				button.setEnabled(false);
			}
		}
		
		@Override
		protected void applyText(Button button, int selectedCount) {
			if (button != null) {
				// The plural form and the number both come from selectedCount, for example 3 picks
				// the plural text with 3 filled in.
				button.setText(button.getResources().getQuantityString(R.plurals
						.main_ask_for_ratings_send_success, selectedCount, selectedCount));
			}
		}
		
		SentButtonState(MainAskForRatingsPresenter presenter) {
			super(presenter);
		}
	}
	
	static class SendingButtonState extends ButtonState {
		
		@Override
		protected void onClick() {
			
		}
		
		@Override
		protected void applyBackground(Button button) {
			if (button != null) {
				button.setBackgroundResource(R.drawable.guudjob_blue_button_background);
			}
		}
		
		@Override
		protected void applyEnabled(Button button) {
			if (button != null) {
				button.setEnabled(false);
			}
		}
		
		@Override
		protected void applyText(Button button, int selectedCount) {
			if (button != null) {
				button.setText(R.string.main_ask_for_ratings_send_progress);
			}
		}
		
		private SendingButtonState(MainAskForRatingsPresenter presenter) {
			super(presenter);
		}
	}
	
	static class ReadyButtonState extends ButtonState {
		
		@Override
		protected void onClick() {
			MainAskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				// The state switches to sending first, so the button is disabled before the
				// request starts.
				presenter.setButtonState(new SendingButtonState(presenter));
				presenter.sendRatings();
			}
		}
		
		@Override
		protected void applyBackground(Button button) {
			if (button != null) {
				button.setBackgroundResource(R.drawable.guudjob_blue_button_background);
			}
		}
		
		@Override
		protected void applyEnabled(Button button) {
			MainAskForRatingsPresenter presenter = presenterRef.get();
			if (button != null) {
				// Enabled only with contacts permission and at least one contact matching the
				// current search.
				button.setEnabled(presenter.hasPermission() && !presenter.getFilteredContacts().isEmpty());
			}
		}
		
		@Override
		protected void applyText(Button button, int selectedCount) {
			if (button != null) {
				Resources resources = button.getResources();
				// Zero selected shows the send-all text, matching ContactSelection sending to
				// every contact when none is picked.
				button.setText(selectedCount == 0 ? resources.getString(R.string.main_ask_for_ratings_send_all) : resources
						.getQuantityString(R.plurals.main_ask_for_ratings_send, selectedCount, selectedCount));
			}
		}
		
		ReadyButtonState(MainAskForRatingsPresenter presenter) {
			super(presenter);
		}
	}
	
	ButtonState(MainAskForRatingsPresenter presenter) {
		presenterRef = new WeakReference<>(presenter);
	}
}
