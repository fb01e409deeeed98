/*
 * Shows a chat screen opened from either a chat id or a user id. The presenter loads the detail
 * and its states call showChat or showUser. Each path reports the user to the host and adds a
 * writer fragment for that user's id. Messages typed in the writer come back through
 * deliverMessage and go to the nested ChatFragment. Any error, or a chat without a user, asks the
 * host to dismiss.
 */
package ui.chat.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.common.Logger
import app.presenter.BaseFragment

import chat.ChatFragment

import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.models.User

import com.guudjob.qpeople.R

import writer.ChatWriterFragment

/**
 * Shows a chat, loaded from a chat id or a user id, with its messages and a message writer.
 * Use the [ChatDetailFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ChatDetailFragment : BaseFragment(), ChatDetailView, ChatWriterFragment.MessageListener {
    var listener: ChatDetailFragmentListener? = null

    override fun createPresenter(): ChatDetailPresenter {
        // loadDetail runs as soon as the presenter is built and throws if the arguments hold
        // neither id.
        return ChatDetailPresenter(chatId, userId).also { it.loadDetail() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chat_detail, container, false)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        showMessagesFragment()
    }

    private fun showMessagesFragment() {
        // The tag lookup keeps a messages fragment already restored by the child fragment manager
        // instead of replacing it. When the screen is opened by user id only, chatId is null here.
        if (findMessagesFragment() == null) {
            childFragmentManager.beginTransaction().replace(
                R.id.messagesFragmentContainer,
                ChatFragment.newInstance(chatId),
                messagesFragmentTag,
            ).commit()
        }
    }

    private fun findMessagesFragment(): ChatFragment? {
        return childFragmentManager.findFragmentByTag(messagesFragmentTag) as? ChatFragment
    }

    private fun showWriterFragment(userId: String) {
        if (findWriterFragment() == null) {
            // A new writer gets this fragment as its listener here; a writer found by tag is
            // connected by onResume instead.
            childFragmentManager.beginTransaction().replace(
                R.id.writerFragmentContainer,
                ChatWriterFragment.newInstance(userId).also { it.listener = this },
                writerFragmentTag
            ).commit()
        }
    }

    private fun findWriterFragment(): ChatWriterFragment? {
        return childFragmentManager.findFragmentByTag(writerFragmentTag) as? ChatWriterFragment
    }

    override fun showPermissionDenied() {
        super.showPermissionDenied()
        // Every error state ends the screen through the host.
        listener?.dismiss();
    }

    override fun showGenericError() {
        super.showGenericError()
        listener?.dismiss();
    }

    override fun showNetworkError() {
        super.showNetworkError()
        listener?.dismiss();
    }

    fun finish() {
        listener?.dismiss()
    }

    private val chatId: String? by lazy {
        arguments?.getString(chatIdKey)
    }

    private val userId: String? by lazy {
        arguments?.getString(userIdKey)
    }

    override fun showChat(chat: Chat?) {
        chat?.let { handleChat(it) }
    }

    private fun dispatchUser(user: User) {
        listener?.onUser(user)
    }

    private fun handleChat(chat: Chat) {
        // A chat without a user cannot open a writer, so it is logged and the screen is dismissed.
        if (null == chat.user) {
            Logger.logError(this::class.java.simpleName, Exception("chat.user cannot be null"))
            finish();
        }
        else {
            dispatchUser(chat.user)
            showWriterFragment(chat.user.id)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reconnects a writer restored by tag, whose listener showWriterFragment does not set.
        findWriterFragment()?.listener = this;
    }

    override fun onPause() {
        super.onPause()

        // Cleared while paused so the writer does not call deliverMessage on a paused fragment.
        findWriterFragment()?.listener = null;
    }

    override fun showUser(user: User?) {
        user?.let { handleUser(it) }
    }

    private fun handleUser(user: User) {
        dispatchUser(user)
        showWriterFragment(user.id)
    }

    fun getCurrentUserId(): String? {
        // Null until the presenter's chat or user load has finished, and also when the loaded chat
        // has no user.
        return (presenter as ChatDetailPresenter).user?.id
    }

    override fun deliverMessage(message: String) {
        // A message is dropped if no messages fragment is attached under its tag.
        findMessagesFragment()?.sendMessage(message)
    }

    /**
     * onUser receives the loaded user on both the chat and user paths; dismiss asks the host to
     * close this screen.
     */
    interface ChatDetailFragmentListener {
        fun onUser(user: User)
        fun dismiss()
    }

    companion object {
        private const val chatIdKey = "chatId"
        private const val userIdKey = "userId"
        private const val messagesFragmentTag = "messagesFragment"
        private const val writerFragmentTag = "writerFragment"

        fun newInstance(chatId: String?, userId: String?): ChatDetailFragment =
            ChatDetailFragment().apply {
                arguments = Bundle().apply {
                    // Null ids are left out of the bundle, so the lazy getters read null for them.
                    chatId?.let { putString(chatIdKey, it) }
                    userId?.let { putString(userIdKey, it) }
                }
            }
    }
}
