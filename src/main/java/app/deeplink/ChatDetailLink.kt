/*
 * Holds a required chat id, writes it after the base class's empty payload, and hands it to the
 * chat detail screen's intent factory as chatId. The creator reads the same single string back to
 * rebuild the link.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity

public class ChatDetailLink(
    private val targetId: String,
) : DeepLink() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(targetId)
    }

    /**
     * The target is the chat the message belongs to.
     */
    override fun getNextIntent(context: Context): Intent =
        ChatDetailActivity.createIntent(
            context = context,
            chatId = targetId,
        )

    public companion object {
        @JvmField
        public val CREATOR: ChatDetailLinkCreator = ChatDetailLinkCreator()
    }

    public class ChatDetailLinkCreator : Parcelable.Creator<ChatDetailLink> {
        override fun newArray(size: Int): Array<ChatDetailLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): ChatDetailLink =
            ChatDetailLink(
                targetId = source.readString()!!,
            )
    }
}
