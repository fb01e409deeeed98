/*
 * Hosts the user notifications screen. It binds the toolbar, makes it the action bar with an up
 * arrow, adds UserNotificationsFragment once under a tag, and finishes when up is pressed.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;

public class UserNotificationsActivity extends AppCompatActivity
{
	@BindView(R.id.user_notifications_toolbar)
	Toolbar toolbarView;

	/**
	 * Set in onCreate and released in onDestroy.
	 */
	private Unbinder unbinder;

	private void setupToolbar()
	{
		setSupportActionBar(toolbarView);
		ActionBar actionBar = getSupportActionBar();

		if(actionBar != null)
		{
			// A tap on the up arrow arrives as android.R.id.home in onOptionsItemSelected.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	private void showNotificationsFragment()
	{
		// On recreation the restored fragment is found here, so it is not replaced.
		if(getSupportFragmentManager().findFragmentByTag("notificationsFragment") == null)
		{
			Fragment fragment = UserNotificationsFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.user_notifications_fragment_container, fragment, "notificationsFragment")
			.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_notifications);
		// Must come after setContentView, or the toolbar cannot be found.
		unbinder = ButterKnife.bind(this);

		setupToolbar();
		showNotificationsFragment();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unbinder.unbind();
		unbinder = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = false;
		if(item.getItemId() == android.R.id.home)
		{
			// Closes this activity rather than starting a parent, and returning true marks the
			// item handled.
			finish();
			result = true;
		}
		else
		{
			// Any other item goes to the default handling.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
