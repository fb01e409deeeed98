/*
 * Drives the contact-selection step: once READ_CONTACTS is granted it loads device contacts into a
 * ContactSelection, filters them by a trimmed search query and tracks picks from row toggles. The
 * send button runs through a ButtonState that this presenter swaps as the request moves from ready
 * to sending to sent, or back to ready on failure. Sending passes the selected emails, or all
 * contacts when none are picked, to RestServices. Callbacks hold the presenter weakly and reach
 * the view only when one is attached.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Contact;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.interfaces.IAskForRatingsInterface;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import app.analytics.Analytics;
import contacts.ContactsLoadTask;

class MainAskForRatingsPresenter extends BasePresenter {
	private final ContactSelection selection;
	private ButtonState buttonState;
	private String searchQuery;
	private String profileId;
	private boolean hasPermission;
	
	private void onSendSucceeded() {
		MainAskForRatingsView view = getView();
		if (view != null) {
			view.onSendSuccess();
		}
	}
	
	/**
	 * The view refreshes the count and the button because the button's text depends on how many
	 * are picked.
	 */
	void onContactToggled(Contact contact, boolean isSelected) {
		if (isSelected) {
			selection.select(contact);
		} else {
			selection.deselect(contact);
		}
		
		MainAskForRatingsView view = getView();
		if (view != null) {
			view.refreshSelectionCount();
			view.refreshButton();
		}
	}
	
	void onSendClicked() {
		if (buttonState != null) {
			// Clicks are delegated to the current state, which is why sending and sent ignore
			// them.
			buttonState.onClick();
		}
	}
	
	private void reportSubmitted() {
		// The tracked count is 0 when the user sent to all contacts without picking any.
		Analytics.getInstance().trackEvent("Submit ratings request", getSelectedCount());
	}
	
	void onPermissionResult(boolean isGranted) {
		hasPermission = isGranted;
		// Loading starts only when granted and no progress is showing, keeping one load at a time;
		// every other case, including a grant during a load, shows the permission prompt.
		if (isGranted && !isProgressVisible()) {
			setProgressVisible(true);
			loadContacts();
		} else {
			MainAskForRatingsView view = getView();
			if (view != null) {
				view.showPermissionPrompt();
			}
		}
	}
	
	private void onContactsLoaded(List<Contact> contacts) {
		// Contacts are stored before the view refreshes so the list, flags and button read the new
		// data.
		selection.setContacts(contacts);
		
		MainAskForRatingsView view = getView();
		if (view != null) {
			view.refreshList();
			view.showContacts();
			view.refreshButton();
		}
	}
	
	void setProfileId(String profileId) {
		this.profileId = profileId;
	}
	
	public void onSearchChanged(String query) {
		// Trimming here and again in filterContacts gives the same result; query must not be null.
		searchQuery = query.trim();
		
		MainAskForRatingsView view = getView();
		if (view != null) {
			view.refreshList();
			view.refreshSelectionCount();
		}
	}
	
	void setButtonState(ButtonState buttonState) {
		this.buttonState = buttonState;
		
		MainAskForRatingsView view = getView();
		if (view != null) {
			// The button redraws at once so each state shows its text and enabled flag.
			view.refreshButton();
		}
	}
	
	void sendRatings() {
		// profileId is whatever setProfileId stored; an empty selection sends every loaded
		// contact's email.
		RestServices.getInstance().askForRatings(profileId, selection.getSelectedEmails(), new RatingsRequestCallback(this));
	}
	
	private void loadContacts() {
		new ContactsLoadTask(new ContactsLoadCallback(this)).execute();
	}
	
	List<Contact> getFilteredContacts() {
		return selection.filterContacts(searchQuery);
	}
	
	int getSelectedCount() {
		return selection.getSelectedCount();
	}
	
	boolean[] getSelectionFlags() {
		return selection.getSelectionFlags(searchQuery);
	}
	
	ButtonState getButtonState() {
		return buttonState;
	}
	
	private MainAskForRatingsView getView() {
		return (MainAskForRatingsView) fragment;
	}
	
	boolean hasPermission() {
		return hasPermission;
	}
	
	interface MainAskForRatingsView {
		void showContacts();
		
		void showPermissionPrompt();
		
		void refreshSelectionCount();
		
		void onSendSuccess();
		
		void refreshList();
		
		void refreshButton();
	}
	
	private static class ContactsLoadCallback implements ContactsLoadTask.Callback {
		private final WeakReference<MainAskForRatingsPresenter> presenterRef;
		
		@Override
		public void onError() {
			MainAskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				// Progress is hidden on both outcomes so a later permission grant can start a new
				// load.
				presenter.setProgressVisible(false);
				presenter.setErrorResId(R.string.popup_text_generic_error);
			}
		}
		
		@Override
		public void onSuccess(List<Contact> contacts) {
			MainAskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.setProgressVisible(false);
				presenter.onContactsLoaded(contacts);
			}
		}
		
		private ContactsLoadCallback(MainAskForRatingsPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}
	}
	
	private static class RatingsRequestCallback implements IAskForRatingsInterface {
		private final WeakReference<MainAskForRatingsPresenter> presenterRef;
		
		@Override
		public void onAuthenticationFailure() {
			// Account-level failures go to the shared BasePresenter handling and leave the button
			// in its sending state.
			BasePresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.closeOnFailure();
			}
		}
		
		@Override
		public void onForbiddenFailure() {
			BasePresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onForbiddenFailure();
			}
		}
		
		@Override
		public void onNeedToConfirmMail(String sentenceHeader, String sentenceText, String clickableText, String link) {
			BasePresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onNeedToConfirmMail(sentenceHeader, sentenceText, clickableText, link);
			}
		}
		
		@Override
		public void onNetworkFailure() {
			MainAskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				// Network and unknown failures return to ready so the user can send again, then
				// show an error.
				presenter.setButtonState(new ButtonState.ReadyButtonState(presenter));
				presenter.setErrorResId(R.string.popup_text_network_error);
			}
		}
		
		@Override
		public void onSuccess() {
			MainAskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				// The button shows the sent text before the event is tracked and the view is told.
				presenter.setButtonState(new ButtonState.SentButtonState(presenter));
				presenter.reportSubmitted();
				presenter.onSendSucceeded();
			}
		}
		
		@Override
		public void onUnknownFailure(Exception ex) {
			MainAskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.setButtonState(new ButtonState.ReadyButtonState(presenter));
				presenter.setErrorResId(R.string.popup_text_generic_error);
			}
		}
		
		@Override
		public void onUserBanned() {
			BasePresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onUserBanned();
			}
		}
		
		@Override
		public void onUserBlocked() {
			BasePresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onUserBlocked();
			}
		}
		
		@Override
		public void onUserNoLongerExists() {
			BasePresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onUserNoLongerExists();
			}
		}
		
		private RatingsRequestCallback(MainAskForRatingsPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}
	}
	
	MainAskForRatingsPresenter(Context context) {
		super(context);
		selection = new ContactSelection();
		// The button and query are set before the permission check, since a grant starts a load
		// whose results feed filtering and the button.
		buttonState = new ButtonState.ReadyButtonState(this);
		searchQuery = "";
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager
				.PERMISSION_GRANTED) {
			onPermissionResult(true);
		} else {
			onPermissionResult(false);
		}
	}
}
