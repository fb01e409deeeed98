/*
 * Carries a profile's id, optional full name, avatar and avatar URL between Android components as
 * a Parcelable, written field by field and rebuilt by the CREATOR companion.
 */
package app.profile2

import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.android.models.Avatar

data class SimpleProfile (val id: String,
                          val fullName: String?,
                          val avatar: Avatar?,
                          val avatarUrl: String?) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; id is required, so reading a null
     * string there throws.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readParcelable(Avatar::class.java.classLoader),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(fullName)
        parcel.writeParcelable(avatar, flags)
        parcel.writeString(avatarUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleProfile> {

        override fun createFromParcel(parcel: Parcel): SimpleProfile {
            return SimpleProfile(parcel)
        }

        override fun newArray(size: Int): Array<SimpleProfile?> {
            return arrayOfNulls(size)
        }
    }
}
