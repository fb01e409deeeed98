/*
 * Renders the logout fragment in three fixed steps: dialog, then progress, then result. The
 * defaults show no dialog, hide progress and report nothing, and each subclass overrides only what
 * it needs. For example, LoadingState shows progress and reports nothing, and MessageState hides
 * progress and calls notifyFailure with its text.
 */
package com.welmelio.guudjob.userinterface.user.logout;

public abstract class LogoutState
{
	/**
	 * The default reports a dismissal to the activity, which closes the screen.
	 */
	void applyDismiss(LogoutFragment fragment)
	{
		fragment.notifyDismiss();
	}

	protected void applyProgress(LogoutFragment fragment)
	{
		fragment.setProgressVisible(false);
	}

	/**
	 * The result step runs last, after dialog and progress are updated, because it can make the
	 * activity finish or navigate away.
	 */
	void apply(LogoutFragment fragment)
	{
		applyDialog(fragment);
		applyProgress(fragment);
		applyResult(fragment);
	}

	protected void applyResult(LogoutFragment fragment)
	{
	}

	protected void applyDialog(LogoutFragment fragment)
	{
	}

	static class ConfirmationState extends LogoutState
	{
		@Override
		protected void applyDialog(LogoutFragment fragment)
		{
			fragment.showConfirmationDialog();
		}
	}

	static class LoadingState extends LogoutState
	{
		@Override
		protected void applyProgress(LogoutFragment fragment)
		{
			fragment.setProgressVisible(true);
		}

		@Override
		void applyDismiss(LogoutFragment fragment)
		{
			// Dismissing is ignored while the logout is running
		}
	}

	static class SuccessState extends LogoutState
	{
		@Override
		protected void applyResult(LogoutFragment fragment)
		{
			fragment.notifySuccess();
		}
	}

	static class MessageState extends LogoutState
	{
		/**
		 * Already resolved text from the presenter's string resources.
		 */
		private final String message;

		MessageState(String text)
		{
			message = text;
		}

		@Override
		protected void applyResult(LogoutFragment fragment)
		{
			fragment.notifyFailure(message);
		}
	}
}
