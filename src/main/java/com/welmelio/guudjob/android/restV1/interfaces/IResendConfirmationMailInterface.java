/*
 * Callback extending IRestInterface with one success notice that carries no data.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

public interface IResendConfirmationMailInterface extends IRestInterface {
	void onSuccess();
}
