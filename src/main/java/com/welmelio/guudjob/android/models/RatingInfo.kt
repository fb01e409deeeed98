/*
 * Summarises ratings as an average and a count, with the current user's rating id if any, and
 * makes this Parcelable so it can pass between Android components.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

data class RatingInfo(
    val average: Double,
    val count: Int,
    val currentUserRatingId: String?
) : Parcelable {
    /**
     * Reads a double, an int, then a string, the exact order writeToParcel uses; changing one side
     * alone mixes up the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(average)
        parcel.writeInt(count)
        parcel.writeString(currentUserRatingId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingInfo> = object : Parcelable.Creator<RatingInfo> {
            override fun createFromParcel(parcel: Parcel): RatingInfo {
                return RatingInfo(parcel)
            }

            override fun newArray(size: Int): Array<RatingInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
