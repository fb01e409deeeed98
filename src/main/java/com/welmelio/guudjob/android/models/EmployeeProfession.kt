package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/** This parcelable contains an employee profession for a user */
data class EmployeeProfession(
        /** The user's description of what they do*/
        val description: String?,
        /** The job that is being held */
        val job: Job?,
        /** The company that the user works for */
        val company: Company?,
        /** The profile identifier of the profession*/
        val profileId: String?
): Parcelable {
    /**
     * Fields are written in constructor order; the Parcel constructor reads them back in this same
     * order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeParcelable(job, flags)
        parcel.writeParcelable(company, flags)
        parcel.writeString(profileId)
    }

    override fun describeContents(): Int {
       return 0
    }

    /**
     * Reads fields in the order writeToParcel wrote them; nullable reads match the nullable
     * properties, so absent values come back as null.
     */
    constructor(parcel: Parcel) :
            this(
                parcel.readString(),
                parcel.readParcelable(Job::class.java.classLoader),
                parcel.readParcelable(Company::class.java.classLoader),
                parcel.readString()
            )

    /**
     * Android finds this creator by the field name CREATOR, which the named companion object
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<EmployeeProfession> {
        override fun createFromParcel(parcel: Parcel): EmployeeProfession {
            return EmployeeProfession(parcel)
        }

        override fun newArray(size: Int): Array<EmployeeProfession?> {
            return arrayOfNulls(size)
        }
    }
}
