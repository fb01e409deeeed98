/*
 * Deep link carrying a nullable profile id, which is handed to ProfileUrlRouterActivity's intent
 * factory when the link is followed.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.profile.detail.urlRouter.ProfileUrlRouterActivity

class ProfileUrlLink(
        private val profileId: String?
): DeepLink() {

    /**
     * Reads back the profile id that writeToParcel stores; a null id reads back as null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun getNextIntent(context: Context): Intent {
        return ProfileUrlRouterActivity.getIntent(context, profileId)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Base-class data is written before the profile id.
        super.writeToParcel(parcel, flags)
        parcel.writeString(profileId)
    }

    companion object CREATOR : Parcelable.Creator<ProfileUrlLink> {
        override fun createFromParcel(parcel: Parcel) = ProfileUrlLink(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProfileUrlLink>(size)
    }
}
