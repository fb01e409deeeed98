/*
 * Binds BaseMailLoginFragment's views from its layout and sets debounced click handlers for the
 * remember-password and log-in buttons. Subclass bindings call this constructor first and call
 * this unbind at the end of their own. If any required view is missing, binding fails at once and
 * the error names the field or method involved. unbind releases the fields and the listeners and
 * refuses to run twice.
 */
package com.welmelio.guudjob.userinterface.login.mail.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class BaseMailLoginFragment_ViewBinding extends OldPresenterFragment_ViewBinding
{
	/**
	 * Becomes null after unbind and serves as the already-cleared flag.
	 */
	private BaseMailLoginFragment target;
	private View rememberPasswordView;
	private View logInButtonView;

	public BaseMailLoginFragment_ViewBinding(final BaseMailLoginFragment target, View source)
	{
		super(target, source);

		this.target = target;

		target.progressView = Utils.findRequiredView(source, R.id.mail_login_progress, "field 'progressView'");
		target.mailFieldContainerView = Utils.findRequiredViewAsType(source, R.id.mail_login_email_field_container, "field 'mailFieldContainerView'", TextInputLayout.class);
		target.passwordFieldContainerView = Utils.findRequiredViewAsType(source, R.id.mail_login_password_field_container, "field 'passwordFieldContainerView'", TextInputLayout.class);
		target.mailFieldView = Utils.findRequiredViewAsType(source, R.id.mail_login_email_field, "field 'mailFieldView'", TextInputEditText.class);
		target.passwordFieldView = Utils.findRequiredViewAsType(source, R.id.mail_login_password_field, "field 'passwordFieldView'", TextInputEditText.class);

		// This view is kept in the fragment's field and also held here, so unbind can remove its
		// click listener.
		View view = Utils.findRequiredView(source, R.id.mail_login_remember_password_button, "field 'btnRememberPassword' and method 'onRememberPasswordButtonClick'");
		target.btnRememberPassword = view;
		this.rememberPasswordView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onRememberPasswordButtonClick();
			}
		});

		// The log-in button has no field on the fragment; it is looked up only so it can carry the
		// click handler.
		view = Utils.findRequiredView(source, R.id.mail_login_log_in_button, "method 'onLogInButtonClick'");
		this.logInButtonView = view;
		// Debounced so repeated taps do not submit the login more than once in quick succession.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onLogInButtonClick();
			}
		});
	}

	@Override
	public void unbind()
	{
		BaseMailLoginFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before the fields so a repeated call fails at the check above.
		this.target = null;

		target.progressView = null;
		target.mailFieldContainerView = null;
		target.passwordFieldContainerView = null;
		target.mailFieldView = null;
		target.passwordFieldView = null;
		target.btnRememberPassword = null;

		// Listeners are detached because they capture the fragment; leaving them set would keep it
		// reachable from the view.
		this.rememberPasswordView.setOnClickListener(null);
		this.rememberPasswordView = null;
		this.logInButtonView.setOnClickListener(null);
		this.logInButtonView = null;

		// Runs after this class's own cleanup, matching the order used by subclass bindings.
		super.unbind();
	}
}
