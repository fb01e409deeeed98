/*
 * General callback extending IRestInterface with one success notice and no payload.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

public interface ISuccessInterface extends IRestInterface {
	void onSuccess();
}
