/*
 * Parcelable tree of company sections. writeToParcel writes id, name, profile count, company and
 * subsections, and the private constructor reads them back in that order through CREATOR.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A section of a company; subsections nest recursively, and a null or empty list marks a leaf.
 */
data class Department(
    val id: String,
    val name: String,
    val profileCount: Int,
    val company: Company?,
    val subsections: List<Department>?
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readParcelable(Company::class.java.classLoader),
        parcel.createTypedArrayList(CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(profileCount)
        parcel.writeParcelable(company, flags)
        // writeTypedList sends each child through this same method, so the tree is written
        // depth-first. createTypedArrayList rebuilds it with CREATOR, and a null list comes back
        // as null.
        parcel.writeTypedList(subsections)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that the platform looks up.
     */
    companion object CREATOR : Parcelable.Creator<Department> {
        override fun createFromParcel(parcel: Parcel): Department = Department(parcel)
        override fun newArray(size: Int): Array<Department?> = arrayOfNulls(size)
    }
}
