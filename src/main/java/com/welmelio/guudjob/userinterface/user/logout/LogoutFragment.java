/*
 * Shows the logout screen and leaves the decisions to a LogoutPresenter created in
 * createPresenter. On each updateView the presenter's current LogoutState applies itself to this
 * fragment: it may show the confirmation dialog, toggle the progress view, or report a result
 * through the notify methods to the FragmentListener. The confirmation dialog is a child fragment
 * found by tag. Its listener, like this fragment's own, is removed in onPause and set again in
 * onResume, so dialog clicks reach the presenter only while the fragment is resumed.
 */
package com.welmelio.guudjob.userinterface.user.logout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.lang.ref.WeakReference;

import app.dialog2.ConfirmDialogFragment;

public class LogoutFragment extends OldPresenterFragment
{
	/**
	 * Bound in onViewCreated and cleared in onDestroyView. Between those two points
	 * setProgressVisible would fail.
	 */
	@BindView(R.id.logout_progress)
	View progressView;

	private Unbinder unbinder;

	/**
	 * May be null, and then every notify method drops its event.
	 */
	private FragmentListener listener;

	private ConfirmDialogFragment findConfirmationDialog()
	{
		return (ConfirmDialogFragment)getChildFragmentManager().findFragmentByTag("confirmationDialog");
	}

	private LogoutPresenter getPresenter()
	{
		// The cast holds because createPresenter always returns a LogoutPresenter.
		return (LogoutPresenter)presenter;
	}

	static LogoutFragment newInstance()
	{
		return new LogoutFragment();
	}

	private void setConfirmationListener(ConfirmDialogFragment.ConfirmListener confirmListener)
	{
		ConfirmDialogFragment confirmationDialog = findConfirmationDialog();
		if(confirmationDialog != null)
		{
			confirmationDialog.setListener(confirmListener);
		}
	}

	@Override
	protected void updateView()
	{
		super.updateView();
		// Each call applies the whole state again, so a SuccessState or MessageState reports its
		// result once per updateView.
		getPresenter().getState().apply(this);
	}

	@Override
	protected BasePresenter createPresenter()
	{
		return new LogoutPresenter(getActivity());
	}

	void notifyDismiss()
	{
		if(listener != null)
		{
			listener.onDismiss();
		}
	}

	void notifyFailure(String error)
	{
		if(listener != null)
		{
			listener.onFailure(error);
		}
	}

	void notifySuccess()
	{
		if(listener != null)
		{
			listener.onSuccess();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_logout, container, false);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Releases the binding made in onViewCreated, which leaves progressView null.
		unbinder.unbind();
		unbinder = null;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		setConfirmationListener(null);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A dialog restored by the child fragment manager has no listener of its own, so a new one
		// is set on each resume.
		setConfirmationListener(new DialogListener(getPresenter()));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
	}

	void setListener(FragmentListener fragmentListener)
	{
		listener = fragmentListener;
	}

	void setProgressVisible(boolean visible)
	{
		progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * ConfirmationState calls this on every updateView. The tag check keeps it to a single dialog.
	 */
	void showConfirmationDialog()
	{
		if(findConfirmationDialog() == null)
		{
			String title = "";
			String message = getString(R.string.logout_confirmation_message);

			ConfirmDialogFragment confirmationDialog = ConfirmDialogFragment.newInstance(title, message);
			// Set directly because findConfirmationDialog cannot find the dialog until the show
			// transaction runs.
			confirmationDialog.setListener(new DialogListener(getPresenter()));
			confirmationDialog.show(getChildFragmentManager(), "confirmationDialog");
		}
	}

	interface FragmentListener
	{
		void onDismiss();

		void onFailure(String error);

		void onSuccess();
	}

	/**
	 * Confirm starts the logout, while cancel lets the current state decide whether to dismiss.
	 * The presenter is held weakly, so clicks are ignored once it has been collected.
	 */
	private static class DialogListener implements ConfirmDialogFragment.ConfirmListener
	{
		private final WeakReference<LogoutPresenter> presenterRef;

		private DialogListener(LogoutPresenter presenter)
		{
			presenterRef = new WeakReference<>(presenter);
		}

		@Override
		public void onCancel()
		{
			LogoutPresenter presenter = presenterRef.get();
			if(presenter != null)
			{
				presenter.onCancel();
			}
		}

		@Override
		public void onConfirm()
		{
			LogoutPresenter presenter = presenterRef.get();
			if(presenter != null)
			{
				presenter.requestLogout();
			}
		}
	}
}
