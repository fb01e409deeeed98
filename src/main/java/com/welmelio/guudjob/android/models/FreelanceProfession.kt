package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/** This parcelable contains a freelance profession for a user */
data class FreelanceProfession(
        /** The user's description of what they do*/
        val description: String?,
        /** The job that is being held */
        val job: Job?,
        /** The location that describes where the work is being done */
        val location: UserAddress?,
        /** The profile identifier of the profession*/
        val profileId: String?
): Parcelable {
    /**
     * Location is a parcelable UserAddress, so the reader needs its class loader; keep order
     * aligned with the private constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeParcelable(job, flags)
        parcel.writeParcelable(location, flags)
        parcel.writeString(profileId)
    }

    override fun describeContents(): Int {
       return 0
    }

    /**
     * Private, so instances from a parcel are built only through CREATOR; reads mirror
     * writeToParcel's order.
     */
    private constructor(parcel: Parcel) :
            this(
                parcel.readString(),
                parcel.readParcelable(Job::class.java.classLoader),
                parcel.readParcelable(UserAddress::class.java.classLoader),
                parcel.readString()
            )

    /**
     * Named CREATOR because Android looks up that field when unparcelling this type.
     */
    companion object CREATOR : Parcelable.Creator<FreelanceProfession> {
        override fun createFromParcel(parcel: Parcel): FreelanceProfession {
            return FreelanceProfession(parcel)
        }

        override fun newArray(size: Int): Array<FreelanceProfession?> {
            return arrayOfNulls(size)
        }
    }
}
