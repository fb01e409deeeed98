/*
 * Reads the messages of a chat page by page and sends messages, through the shared REST client.
 * For listing, a CallbackDispatcher-based adapter converts entities into ChatMessage models and
 * forwards them with the optional count. Sending uses no callback interface. Instead the caller
 * passes one function that gets null on success and an ErrorKind on failure, and the adapter
 * routes every REST outcome into it.
 */
package app.network.actions

import app.error.ErrorKind
import app.common.Logger
import com.welmelio.guudjob.android.models.ChatMessage
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ChatMessageEntity
import com.welmelio.guudjob.android.restV1.interfaces.IChatMessageListInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.mapper.ChatMessageMapper

/**
 * Interface between the mobile application and chat message web service
 */
class ChatMessageRepository
{
    interface ChatMessageListCallback: ErrorCallback
    {
        fun onSuccess(messages: List<ChatMessage>, count: Int?)
    }

    private class ChatMessageListAdapter(callback: ChatMessageListCallback): CallbackDispatcher(callback), IChatMessageListInterface
    {
        // The cast relies on getCallback returning the ChatMessageListCallback given to the
        // constructor. The count is passed on unchanged, null included.
        override fun onSuccess(messages: List<ChatMessageEntity>, count: Int?)
        {
            (getCallback() as ChatMessageListCallback).onSuccess(ChatMessageMapper().transformList(messages), count)
        }
    }

    fun getMessagesForChat(chatId: String, page: Int, callback: ChatMessageListCallback)
    {
        RestServices.getInstance().getMessagesForChat(chatId, page, ChatMessageListAdapter(callback))
    }

    /**
     * Forwards interface callback calls to provided action
     */
    private class SendMessageCallbackAdapter(private val action: (ErrorKind?) -> Unit): ISuccessInterface
    {
        // Null is the success signal, so the action must test for it before treating the value as
        // an error.
        override fun onSuccess()
        {
            action(null)
        }

        override fun onAuthenticationFailure()
        {
            action(ErrorKind.AUTHENTICATION)
        }

        override fun onForbiddenFailure()
        {
            action(ErrorKind.FORBIDDEN)
        }

        override fun onNetworkFailure()
        {
            action(ErrorKind.NETWORK)
        }

        // This goes through onAuthenticationFailure, so an unconfirmed mail reaches the action as
        // AUTHENTICATION.
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String)
        {
            onAuthenticationFailure()
        }

        // Only this path logs, and only when an exception is given, but the action gets UNKNOWN
        // either way.
        override fun onUnknownFailure(exception: Exception?)
        {
            if (exception != null)
            {
                Logger.logError(javaClass.simpleName, exception)
            }
            action(ErrorKind.UNKNOWN)
        }

        override fun onUserBanned()
        {
            action(ErrorKind.BANNED)
        }

        override fun onUserBlocked()
        {
            action(ErrorKind.USER_BLOCKED)
        }

        override fun onUserNoLongerExists()
        {
            action(ErrorKind.USER_NO_LONGER_EXISTS)
        }
    }

    fun sendMessage(userId: String, message: String, action: (ErrorKind?) -> Unit) {
        RestServices.getInstance().sendMessage(userId, message, SendMessageCallbackAdapter(action))
    }
}
