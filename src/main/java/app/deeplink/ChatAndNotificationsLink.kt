/*
 * Deep link with no payload that opens the chat and notifications screen through that screen's own
 * intent factory. Nothing beyond the base is written, so the creator builds a fresh instance
 * without reading from the parcel.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.chat.history.ChatAndNotificationsActivity

public class ChatAndNotificationsLink : DeepLink() {

    override fun getNextIntent(context: Context): Intent =
        ChatAndNotificationsActivity.createIntent(context)

    public companion object {
        @JvmField
        public val CREATOR: ChatAndNotificationsLinkCreator = ChatAndNotificationsLinkCreator()
    }

    public class ChatAndNotificationsLinkCreator : Parcelable.Creator<ChatAndNotificationsLink> {
        override fun newArray(size: Int): Array<ChatAndNotificationsLink?> =
            arrayOfNulls(size)

        /**
         * Reads nothing, which matches the base writeToParcel, since that writes nothing.
         */
        override fun createFromParcel(source: Parcel): ChatAndNotificationsLink =
            ChatAndNotificationsLink()
    }
}
