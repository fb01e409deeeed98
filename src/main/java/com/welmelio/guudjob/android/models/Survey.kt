/*
 * Survey model sent between Android components as a Parcelable. writeToParcel writes id, name,
 * blocks and then the two flags, and CREATOR.createFromParcel rebuilds the object through the
 * private Parcel constructor, which reads them back in that same order.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

import app.ext.readBoolean
import app.ext.writeBoolean

data class Survey(
        val id: String,
        val name: String,
        val blocks: List<Identifiable>,
        val sendEmailToEmployee: Boolean = false,
        val anonymous: Boolean = false,
) : Parcelable {
    /**
     * Values in a Parcel carry no names, so these reads must follow writeToParcel's order exactly.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            arrayListOf<Identifiable>().also { parcel.readList(it, Identifiable::class.java.classLoader) },
            parcel.readBoolean(),
            parcel.readBoolean()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeList(blocks)
        parcel.writeBoolean(sendEmailToEmployee)
        parcel.writeBoolean(anonymous)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup can find it.
     */
    companion object CREATOR : Parcelable.Creator<Survey> {
        override fun createFromParcel(parcel: Parcel): Survey {
            return Survey(parcel)
        }

        override fun newArray(size: Int): Array<Survey?> {
            return arrayOfNulls(size)
        }
    }
}
