/*
 * Callback extending IRestInterface that receives a ChatIdResponse object on success.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

import com.welmelio.guudjob.android.restV1.responses.ChatIdResponse;

public interface IChatIdCallback extends IRestInterface {
	void onSuccess(ChatIdResponse response);
}
