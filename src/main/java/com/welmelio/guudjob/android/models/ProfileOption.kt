/*
 * Carries one profile choice between Android components by writing its four fields into a Parcel
 * in a fixed order and reading them back in that same order.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

data class ProfileOption(
    val profileId: String,
    val jobName: String?,
    val ratingType: RatingType?,
    val editable: Boolean
) : Parcelable {
    /**
     * profileId is asserted non-null, and any positive int read back becomes editable true.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readSerializable() as RatingType?,
        source.readInt() > 0
    )

    override fun writeToParcel(destination: Parcel, flags: Int) = with(destination) {
        writeString(profileId)
        writeString(jobName)
        writeSerializable(ratingType)
        // Booleans are stored as 1 or 0 so the > 0 check on reading restores them.
        writeInt(if (editable) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileOption> = object : Parcelable.Creator<ProfileOption> {
            override fun createFromParcel(parcel: Parcel): ProfileOption = ProfileOption(parcel)
            override fun newArray(size: Int): Array<ProfileOption?> = arrayOfNulls(size)
        }
    }
}
