/*
 * Callback extending IRestInterface with separate notices for success and for an account already
 * in use.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

public interface IUpdateEmailInterface extends IRestInterface {
	void onSuccess();
	void onAccountAlreadyInUse();
}
