/*
 * Deep link without data to the user notifications screen, built as a plain explicit intent with
 * no extras. Parceling writes nothing beyond the base, so the creator returns a new instance
 * without reading.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.usernotification.UserNotificationsActivity

public class UserNotificationsLink : DeepLink() {

    override fun getNextIntent(context: Context): Intent =
        Intent(context, UserNotificationsActivity::class.java)

    public companion object {
        @JvmField
        public val CREATOR: UserNotificationsLinkCreator = UserNotificationsLinkCreator()
    }

    public class UserNotificationsLinkCreator : Parcelable.Creator<UserNotificationsLink> {
        /**
         * Arrays of the requested size start out filled with nulls.
         */
        override fun newArray(size: Int): Array<UserNotificationsLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): UserNotificationsLink =
            UserNotificationsLink()
    }
}
