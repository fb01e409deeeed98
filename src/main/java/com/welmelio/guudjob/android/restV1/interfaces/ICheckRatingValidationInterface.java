/*
 * Callback extending IRestInterface that is handed a validation code as a plain int.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

public interface ICheckRatingValidationInterface extends IRestInterface {
	void onValidationCodeReceived(int code);
}
