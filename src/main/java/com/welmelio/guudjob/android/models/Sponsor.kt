/*
 * Parcelable wrapper around one optional Avatar image: writeToParcel writes it, the private
 * constructor reads it back, and CREATOR exposes that constructor to Android.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

data class Sponsor(
    val image: Avatar?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(image, flags)
    }

    /**
     * A null read stays null since image is nullable; Avatar's class loader lets the nested
     * Parcelable be found.
     */
    private constructor(parcel: Parcel): this(
        image = parcel.readParcelable(Avatar::class.java.classLoader),
    )

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Sponsor> {
        override fun createFromParcel(parcel: Parcel): Sponsor = Sponsor(parcel)
        override fun newArray(size: Int): Array<Sponsor?> = arrayOfNulls(size)
    }

}
