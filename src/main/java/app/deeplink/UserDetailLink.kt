/*
 * Field-free deep link to the user detail screen, built through that screen's createIntent. No id
 * is passed to the screen, and parceling neither writes nor reads anything beyond the base.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

public class UserDetailLink : DeepLink() {

    override fun getNextIntent(context: Context): Intent =
        UserDetailActivity.createIntent(context)

    public companion object {
        @JvmField
        public val CREATOR: UserDetailLinkCreator = UserDetailLinkCreator()
    }

    public class UserDetailLinkCreator : Parcelable.Creator<UserDetailLink> {
        override fun newArray(size: Int): Array<UserDetailLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): UserDetailLink =
            UserDetailLink()
    }
}
