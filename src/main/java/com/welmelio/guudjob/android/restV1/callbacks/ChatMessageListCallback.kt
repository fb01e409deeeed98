/*
 * Handles a Retrofit response for a page of chat messages. Unlike the chat list, pagination is
 * required here. A missing body, missing messages or missing pagination each raise an unexpected
 * error.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IChatMessageListInterface
import com.welmelio.guudjob.android.restV1.responses.ChatMessageListResponse
import retrofit.Callback

class ChatMessageListCallback(callback: IChatMessageListInterface):AbstractCallback(callback),Callback<ChatMessageListResponse>{

    override fun success(response: ChatMessageListResponse?, rawResponse: retrofit.client.Response?) {
        if( response == null )
            processUnexpectedError(Exception( "no response received" ))
        else if( response.messages == null )
            processUnexpectedError(Exception( "no messages received" ))
        else if( response.pagination == null )
            processUnexpectedError(Exception( "no pagination received" ))
        else
        {
            // nextPage is passed on in its own type only when it converts to a positive Int. For
            // example, 3 stays 3, while 0 or a missing value becomes null and ends paging.
            val nextPage = response.pagination?.nextPage
            (restInterface as IChatMessageListInterface).onSuccess( response.messages,
                    if( nextPage != null && nextPage.toInt() > 0 ) nextPage else null )
        }
    }
}
