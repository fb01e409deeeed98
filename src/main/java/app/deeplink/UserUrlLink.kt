/*
 * Deep link carrying a user slug, which is handed to UserUrlRouterActivity's intent factory when
 * the link is followed.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.user.detail.urlRouter.UserUrlRouterActivity

class UserUrlLink(
        private val slug: String
) : DeepLink() {

    /**
     * The slug is non-null, so a null read from the parcel throws NullPointerException.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun getNextIntent(context: Context): Intent {
        return UserUrlRouterActivity.getIntent(context, slug)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // The slug is written after whatever DeepLink writes, mirroring the other links.
        parcel.writeString(slug)
    }

    companion object CREATOR : Parcelable.Creator<UserUrlLink> {
        override fun createFromParcel(parcel: Parcel) = UserUrlLink(parcel)
        override fun newArray(size: Int) = arrayOfNulls<UserUrlLink>(size)
    }
}
