/*
 * Parcelable profile sent through a Parcel with its id first and then each nullable part. Nested
 * parts go through their own CREATORs, and the count goes through writeValue. User, Job, Company,
 * Department, UserAddress and RatingInfo travel inside it, so each of their parcel formats must
 * stay readable here. Any change to the field order has to be made in writeToParcel and the
 * private constructor together.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A user's profile at a job: who, where and how they are rated. Only the id is required; every
 * other part may be missing from the back end's answer.
 */
data class Profile(
    val id: String,
    val user: User?,
    val job: Job?,
    val company: Company?,
    val department: Department?,
    val address: UserAddress?,
    val description: String?,
    val link: String?,
    val externalRating: RatingInfo?,
    val internalRating: RatingInfo?,
    val acknowledgementCount: Int?
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes; both sides must change together.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(User::class.java.classLoader),
        parcel.readParcelable(Job::class.java.classLoader),
        parcel.readParcelable(Company::class.java.classLoader),
        parcel.readParcelable(Department::class.java.classLoader),
        parcel.readParcelable(UserAddress::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RatingInfo::class.java.classLoader),
        parcel.readParcelable(RatingInfo::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as Int?
    )

    /**
     * id is written first and is never null, which keeps the constructor's !! from throwing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // writeParcelable writes the class name before the object. A null part therefore reads
        // back as null, and readParcelable picks the matching CREATOR through the given class
        // loader.
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(job, flags)
        parcel.writeParcelable(company, flags)
        parcel.writeParcelable(department, flags)
        parcel.writeParcelable(address, flags)
        parcel.writeString(description)
        parcel.writeString(link)
        parcel.writeParcelable(externalRating, flags)
        parcel.writeParcelable(internalRating, flags)
        // A null count is written as null and read back as null.
        parcel.writeValue(acknowledgementCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field of Profile, which is where the platform
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(parcel: Parcel): Profile {
                return Profile(parcel)
            }

            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
