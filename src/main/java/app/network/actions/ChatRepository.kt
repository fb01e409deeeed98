/*
 * Loads a single chat by id, or a page of the current user's chats, and hands the mapped models to
 * the caller's callback. Each request gets its own adapter built on CallbackDispatcher around the
 * caller's callback. The adapter maps ChatEntity values with ChatMapper and casts the stored
 * callback back to its own type before calling it.
 */
package app.network.actions

import app.common.Logger
import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ChatEntity
import com.welmelio.guudjob.android.restV1.interfaces.IChatInterface
import com.welmelio.guudjob.android.restV1.interfaces.IChatListInterface
import com.welmelio.guudjob.android.restV1.mapper.ChatMapper

/**
 * Interface between the mobile application and chat web service
 */
class ChatRepository
{
    interface ChatCallback: ErrorCallback
    {
        fun onChatLoaded(chat: Chat)
    }

    interface ChatListCallback: ErrorCallback
    {
        fun onSuccess(chats: List<Chat>, count: Int?)
    }

    private class ChatAdapter(callback: ChatCallback): CallbackDispatcher(callback), IChatInterface
    {
        // A mapping exception is logged and then passed to onUnknownFailure, so the caller hears
        // of it as a failure instead of getting a chat.
        override fun onSuccess(chat: ChatEntity)
        {
            try
            {
                (getCallback() as ChatCallback).onChatLoaded(ChatMapper().transform(chat))
            }
            catch (exception: Exception)
            {
                Logger.logError(javaClass.simpleName, exception)
                onUnknownFailure(exception)
            }
        }
    }

    private class ChatListAdapter(callback: ChatListCallback): CallbackDispatcher(callback), IChatListInterface
    {
        // The count is passed through unchanged, null included, and the cast relies on getCallback
        // returning the ChatListCallback given to the constructor.
        override fun onSuccess(chats: List<ChatEntity>, count: Int?)
        {
            (getCallback() as ChatListCallback).onSuccess(ChatMapper().transformList(chats), count)
        }
    }

    fun getChatById(chatId: String, callback: ChatCallback) {
        RestServices.getInstance().getChatById(chatId, ChatAdapter(callback))
    }

    fun getChats(callback: ChatListCallback, page: Int) {
        RestServices.getInstance().getChatsForCurrentUser(ChatListAdapter(callback), page)
    }
}
