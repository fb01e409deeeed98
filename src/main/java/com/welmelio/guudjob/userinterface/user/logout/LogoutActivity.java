/*
 * Runs the logout screen by hosting one LogoutFragment, which is added once under a tag, and
 * reacting to what that fragment reports. A dismissal closes the screen, a failure shows a toast
 * and closes, and a success hands over to ActivityNavigator. The activity reaches the fragment
 * only through a listener that holds it weakly. That listener is removed in onPause and set again
 * in onResume, so any result reported while the activity is paused is dropped.
 */
package com.welmelio.guudjob.userinterface.user.logout;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.Guudjob;
import app.common.ActivityNavigator;

import java.lang.ref.WeakReference;

public class LogoutActivity extends AppCompatActivity
{
	/**
	 * The tag must match the one used in addLogoutFragment. A commit is applied later, so right
	 * after addLogoutFragment this can still return null.
	 */
	private LogoutFragment findLogoutFragment()
	{
		return (LogoutFragment)getSupportFragmentManager().findFragmentByTag("logoutFragment");
	}

	private void showErrorAndClose(String error)
	{
		Toast.makeText(Guudjob.getInstance(), error, Toast.LENGTH_LONG).show();
		finish();
	}

	private void closeScreen()
	{
		finish();
	}

	private void onLogoutError(String error)
	{
		showErrorAndClose(error);
	}

	private void onLogoutSuccess()
	{
		// No finish() here, so whether this screen stays open after success is left to
		// ActivityNavigator.
		ActivityNavigator.navigateAfterLogout(this);
	}

	/**
	 * Does nothing when the fragment is not attached yet. Passing null detaches the activity.
	 */
	private void setFragmentListener(LogoutFragment.FragmentListener fragmentListener)
	{
		LogoutFragment fragment = findLogoutFragment();
		if(fragment != null)
		{
			fragment.setListener(fragmentListener);
		}
	}

	private void addLogoutFragment()
	{
		// On recreation the fragment manager restores the existing fragment, and this check keeps
		// a second one from being added.
		if(findLogoutFragment() == null)
		{
			LogoutFragment fragment = LogoutFragment.newInstance();
			// Set directly on the new instance, because findLogoutFragment cannot see it until the
			// commit runs.
			fragment.setListener(new WeakActivityListener(this));

			getSupportFragmentManager().beginTransaction()
				.replace(R.id.logout_container, fragment, "logoutFragment")
			.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logout);

		addLogoutFragment();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// While the activity is paused, the fragment's notify methods find no listener and drop
		// the event.
		setFragmentListener(null);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A fresh wrapper is attached on each resume. This also reaches a fragment restored on
		// recreation, which addLogoutFragment skips.
		setFragmentListener(new WeakActivityListener(this));
	}

	/**
	 * Holds the activity weakly, so each callback does nothing once the activity has been
	 * collected.
	 */
	private static class WeakActivityListener implements LogoutFragment.FragmentListener
	{
		private final WeakReference<LogoutActivity> activityRef;

		private WeakActivityListener(LogoutActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onDismiss()
		{
			LogoutActivity activity = activityRef.get();
			if(activity != null)
			{
				activity.closeScreen();
			}
		}

		@Override
		public void onFailure(String error)
		{
			LogoutActivity activity = activityRef.get();
			if(activity != null)
			{
				activity.onLogoutError(error);
			}
		}

		@Override
		public void onSuccess()
		{
			LogoutActivity activity = activityRef.get();
			if(activity != null)
			{
				activity.onLogoutSuccess();
			}
		}
	}
}
