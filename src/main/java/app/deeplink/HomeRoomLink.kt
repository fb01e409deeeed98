/*
 * Opens the home screen with a required room id nested inside a Bundle under
 * "EXTRA_COMMUNICATION_BUNDLE", where the id is stored as "ARG_DEFAULT_ROOM_ID". The id is
 * parceled as a single string after the base's empty payload and restored by the creator.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity

public class HomeRoomLink(
    private val targetId: String,
) : DeepLink() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(targetId)
    }

    override fun getNextIntent(context: Context): Intent =
        Intent(context, HomeActivity::class.java).apply {
            // The id is not a top-level extra. A reader must first get the bundle by this key,
            // then the string from inside it.
            putExtra(
                "EXTRA_COMMUNICATION_BUNDLE",
                Bundle().apply {
                    putString("ARG_DEFAULT_ROOM_ID", targetId)
                },
            )
        }

    public companion object {
        @JvmField
        public val CREATOR: HomeRoomLinkCreator = HomeRoomLinkCreator()
    }

    public class HomeRoomLinkCreator : Parcelable.Creator<HomeRoomLink> {
        override fun newArray(size: Int): Array<HomeRoomLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): HomeRoomLink =
            HomeRoomLink(
                targetId = source.readString()!!,
            )
    }
}
