/*
 * Binds LogoutFragment's progress view after the base binding has bound its own fields. unbind
 * clears that view before the base fields, and a second unbind throws.
 */
package com.welmelio.guudjob.userinterface.user.logout;

import android.view.View;

import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class LogoutFragment_ViewBinding extends OldPresenterFragment_ViewBinding
{
	private LogoutFragment target;

	public LogoutFragment_ViewBinding(LogoutFragment target, View source)
	{
		super(target, source);
		this.target = target;

		// findRequiredView throws if the layout lacks logout_progress. The text names the field
		// for that error.
		target.progressView = Utils.findRequiredView(source, R.id.logout_progress, "field 'progressView'");
	}

	@Override
	public void unbind()
	{
		LogoutFragment target = this.target;
		// The target is cleared on the first unbind, so this guard makes any repeat call fail.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.progressView = null;

		super.unbind();
	}
}
