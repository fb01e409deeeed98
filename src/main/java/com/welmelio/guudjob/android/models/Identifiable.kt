/*
 * Wraps a single string id and makes it Parcelable by writing and reading that one field.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

data class Identifiable(
        val id: String
)

    : Parcelable {
    /**
     * Reads id in the same order writeToParcel wrote it, and a null string throws through !!.
     */
    private constructor(p: Parcel) : this(p.readString()!!)

    override fun writeToParcel(parcel: Parcel, i: Int) {
        with(parcel) {
            writeString(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<Identifiable> {
        override fun createFromParcel(parcel: Parcel) = Identifiable(parcel)

        override fun newArray(size : Int): Array<Identifiable?> {
            return arrayOfNulls(size)
        }
    }
}
