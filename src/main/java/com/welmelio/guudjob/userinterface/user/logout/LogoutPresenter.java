/*
 * Holds the logout state and pushes each change to the fragment: setState stores the state and
 * then calls updateView. The presenter starts in ConfirmationState. requestLogout switches to
 * LoadingState and calls UserService.logout2 with a callback that holds the presenter weakly. A
 * network failure or an unknown failure becomes a MessageState with a string resource. Success,
 * and each server refusal that goes through completeLocally, clears the session through
 * RatingIcons and switches to SuccessState.
 */
package com.welmelio.guudjob.userinterface.user.logout;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import app.network.actions.UserService;

import ui.WeakPresenterCallback;

import app.common.RatingIcons;

class LogoutPresenter extends BasePresenter
{
	private LogoutState state;

	LogoutPresenter(Context context)
	{
		super(context);
		// If no fragment is attached yet, refreshFragment skips it, and the fragment picks up this
		// state on its own later updateView.
		setState(new LogoutState.ConfirmationState());
	}

	private void refreshFragment()
	{
		LogoutFragment fragment = getFragment();
		if(fragment != null)
		{
			// updateView reads getState(), so the state just stored reaches the view.
			fragment.updateView();
		}
	}

	private LogoutFragment getFragment()
	{
		return (LogoutFragment)fragment;
	}

	private void showNetworkError()
	{
		setState(new LogoutState.MessageState(context.getString(R.string.popup_text_network_error)));
	}

	private void showGenericError()
	{
		setState(new LogoutState.MessageState(context.getString(R.string.popup_text_generic_error)));
	}

	private void handleLogoutSuccess()
	{
		// Cleared before setState, because setState runs through updateView to notifySuccess and
		// on to navigation in the same call.
		RatingIcons.clearSession(context);
		setState(new LogoutState.SuccessState());
	}

	LogoutState getState()
	{
		return state;
	}

	void onCancel()
	{
		LogoutFragment fragment = getFragment();
		if(fragment != null)
		{
			// The state decides: LoadingState ignores the cancel, and the other states report a
			// dismissal.
			getState().applyDismiss(fragment);
		}
	}

	void requestLogout()
	{
		// Set before the request so progress shows and a cancel is ignored while the request is
		// running.
		setState(new LogoutState.LoadingState());

		UserService service = new UserService();
		LogoutTaskCallback callback = new LogoutTaskCallback(this);
		service.logout2(callback);
	}

	void setState(LogoutState newState)
	{
		state = newState;
		refreshFragment();
	}

	/**
	 * Holds the presenter weakly. If the presenter has been collected, the outcome is dropped.
	 */
	private static class LogoutTaskCallback extends WeakPresenterCallback implements UserService.LogoutCallback
	{
		private LogoutTaskCallback(LogoutPresenter presenter)
		{
			super(presenter);
		}

		@Override
		public void onNetworkFailure2()
		{
			LogoutPresenter presenter = (LogoutPresenter)getPresenter().get();
			if(presenter != null)
			{
				presenter.showNetworkError();
			}
		}

		@Override
		public void onUnknownFailure2(Exception e)
		{
			LogoutPresenter presenter = (LogoutPresenter)getPresenter().get();
			if(presenter != null)
			{
				presenter.showGenericError();
			}
		}

		@Override
		public void onSuccess()
		{
			LogoutPresenter presenter = (LogoutPresenter)getPresenter().get();
			if(presenter != null)
			{
				presenter.handleLogoutSuccess();
			}
		}

		/**
		 * The server no longer accepts this session (signed out, forbidden, banned, blocked, gone
		 * or unconfirmed), so there is nothing left to end there: the logout completes locally,
		 * as it does when there is no push token to send.
		 */
		private void completeLocally()
		{
			// Goes through onSuccess, so the session is cleared and SuccessState is set exactly as
			// for a normal success.
			onSuccess();
		}

		@Override
		public void onAuthenticationFailure()
		{
			completeLocally();
		}

		@Override
		public void onForbiddenFailure()
		{
			completeLocally();
		}

		@Override
		public void onNeedToConfirmMail(String model, String prodRef, String messageKey, String alert)
		{
			// The arguments are not used.
			completeLocally();
		}

		@Override
		public void onUserBanned()
		{
			completeLocally();
		}

		@Override
		public void onUserBlocked()
		{
			completeLocally();
		}

		@Override
		public void onUserNoLongerExists()
		{
			completeLocally();
		}
	}
}
