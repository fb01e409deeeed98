/*
 * Callback extending IRestInterface with one success notice that carries no data.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

public interface ICreateRatingResponseInterface extends IRestInterface {
	void onSuccess();
}
