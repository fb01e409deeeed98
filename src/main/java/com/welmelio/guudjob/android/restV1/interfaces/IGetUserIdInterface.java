/*
 * Callback extending IRestInterface that receives a user id as a String on success.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

public interface IGetUserIdInterface extends IRestInterface {
	void onSuccess(String id);
}
