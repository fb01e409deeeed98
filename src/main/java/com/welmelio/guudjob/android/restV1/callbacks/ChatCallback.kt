/*
 * Handles a Retrofit response for one chat and requires both the body and its chat field before
 * calling IChatInterface.onSuccess. Either one missing is reported as an unexpected error with its
 * own message.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IChatInterface
import com.welmelio.guudjob.android.restV1.responses.ChatResponse
import retrofit.Callback

class ChatCallback(callback: IChatInterface):AbstractCallback(callback),Callback<ChatResponse>{

    override fun success(response: ChatResponse?, rawResponse: retrofit.client.Response?) {
        if( response == null )
        {
            processUnexpectedError(Exception( "no response received" ))
        }
        else if( response.chat == null )
        {
            processUnexpectedError(Exception( "no chat received" ))
        }
        else
        {
            (restInterface as IChatInterface).onSuccess(
                    response.chat )
        }
    }

}
