/*
 * Adds the register button's click handler on top of the base login bindings. The button has no
 * field, so only its listener is held, and it is detached in unbind before the base cleanup runs.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;

public class MailLoginFragment_ViewBinding extends BaseMailLoginFragment_ViewBinding
{
	private MailLoginFragment target;
	/**
	 * Held only so unbind can detach the click listener.
	 */
	private View registerButtonView;

	public MailLoginFragment_ViewBinding(final MailLoginFragment target, View source)
	{
		super(target, source);

		this.target = target;

		View view = Utils.findRequiredView(source, R.id.mail_login_register, "method 'onRegisterButtonClick'");
		this.registerButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onRegisterButtonClick();
			}
		});
	}

	@Override
	public void unbind()
	{
		// Only this class's target is checked here; the base class checks its own target in
		// super.unbind.
		if (this.target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		this.registerButtonView.setOnClickListener(null);
		this.registerButtonView = null;

		super.unbind();
	}
}
