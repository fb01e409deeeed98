/*
 * Parcelable Twitter account, sent as four strings in declaration order and read back by the
 * private constructor through the CREATOR companion.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A Twitter account that can be invited: id, @handle without the at sign, display name and
 * picture URL.
 */
data class TwitterUser(
    val id: String,
    val handle: String,
    val name: String,
    val picture: String
) : Parcelable {

    /**
     * All four reads use !!, so a parcel with a missing string fails here. writeToParcel only ever
     * writes non-null values.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(handle)
        parcel.writeString(name)
        parcel.writeString(picture)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TwitterUser> {
        override fun createFromParcel(parcel: Parcel): TwitterUser = TwitterUser(parcel)
        override fun newArray(size: Int): Array<TwitterUser?> = arrayOfNulls(size)
    }
}
