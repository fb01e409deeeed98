/*
 * Handles a Retrofit response for a page of chats, passing the chats and the next page number to
 * IChatListInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IChatListInterface
import com.welmelio.guudjob.android.restV1.responses.ChatListResponse
import retrofit.Callback

class ChatListCallback(callback: IChatListInterface):AbstractCallback(callback), Callback<ChatListResponse>{

    override fun success(response: ChatListResponse?, rawResponse: retrofit.client.Response?) {
        // Pagination is optional here. A missing pagination, a missing nextPage or a value of 0 or
        // less gives null, which means no further page. For example, nextPage 2 gives 2 and 0
        // gives null.
        if( response == null )
        {
            processUnexpectedError(Exception( "no response received" ))
        }
        else if( response.chats == null )
        {
            processUnexpectedError(Exception( "no chats node received" ))
        }
        else
        {
            (restInterface as IChatListInterface).onSuccess(
                    response.chats,
                    response.pagination?.nextPage?.toInt()?.takeIf { it > 0 } )
        }
    }
}
