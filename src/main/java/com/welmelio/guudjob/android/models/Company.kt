/*
 * Describes a company and makes it Parcelable so Android can flatten and rebuild it. A Parcel
 * holds no field names, so writeToParcel and the private Parcel constructor must handle fields in
 * the same order. CREATOR calls that constructor when rebuilding. Avatar, address and sponsor
 * travel as nested Parcelables, and departments as a typed list.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

data class Company(val id: String?, val name: String?, val avatar: Avatar?,
                   val address: UserAddress?, val sponsor: Sponsor?, val premium: Boolean,
                   val punctuation: Double, val ratingCount: Int, val placeId: String?,
                   val departments: List<Department>?): Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(Avatar::class.java.classLoader),
            parcel.readParcelable(UserAddress::class.java.classLoader),
            parcel.readParcelable(Sponsor::class.java.classLoader),
            parcel.readByte() != 0.toByte(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString(),
            parcel.createTypedArrayList(Department))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(avatar, flags)
        parcel.writeParcelable(address, flags)
        parcel.writeParcelable(sponsor, flags)
        // premium is stored as byte 1 or 0, matching the readByte check in the constructor.
        parcel.writeByte(if (premium) 1 else 0)
        parcel.writeDouble(punctuation)
        parcel.writeInt(ratingCount)
        parcel.writeString(placeId)
        parcel.writeTypedList(departments)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Parcelable requires a static Creator field with that name.
     */
    companion object CREATOR : Parcelable.Creator<Company> {
        override fun createFromParcel(parcel: Parcel): Company {
            return Company(parcel)
        }

        override fun newArray(size: Int): Array<Company?> {
            return arrayOfNulls(size)
        }
    }
}
