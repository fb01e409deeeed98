/*
 * Passes the whole ChatIdResponse to an IChatIdCallback listener when the reply is non-null. A
 * null reply becomes a logged unknown failure.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.interfaces.IChatIdCallback;
import com.welmelio.guudjob.android.restV1.responses.ChatIdResponse;

import retrofit.Callback;
import retrofit.client.Response;

public class GetChatIdCallback extends AbstractCallback implements Callback<ChatIdResponse> {
    public GetChatIdCallback(IChatIdCallback iChatIdCallback) {
        super(iChatIdCallback);
    }

    @Override
    public void success(ChatIdResponse chatIdResponse, Response response) {
        if (chatIdResponse == null) {
            processUnexpectedError(new Exception("missing response"));
        } else {
            ((IChatIdCallback) restInterface).onSuccess(chatIdResponse);
        }
    }
}
