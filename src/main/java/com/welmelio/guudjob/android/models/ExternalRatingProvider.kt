package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

/** This parcelable describes an external rating provider */
data class ExternalRatingProvider(
        /** The full message */
        val message: String,
        /** The text for the action button*/
        val actionTitle: String,
        /** The icon url displayed on the action button */
        val actionIconUrl: String,
        /** The destination url of the action*/
        val destinationUrl: String
): Parcelable {
    /**
     * Field order must match the reading constructor exactly; reordering either side shifts every
     * string into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(actionTitle)
        parcel.writeString(actionIconUrl)
        parcel.writeString(destinationUrl)
    }

    override fun describeContents(): Int {
       return 0
    }

    /**
     * Every field is non-null, so each read asserts non-null; a parcel written with a null string
     * throws here.
     */
    constructor(parcel: Parcel) :
            this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

    /**
     * The companion must be named CREATOR so Android can rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ExternalRatingProvider> {
        override fun createFromParcel(parcel: Parcel): ExternalRatingProvider {
            return ExternalRatingProvider(parcel)
        }

        override fun newArray(size: Int): Array<ExternalRatingProvider?> {
            return arrayOfNulls(size)
        }
    }
}
