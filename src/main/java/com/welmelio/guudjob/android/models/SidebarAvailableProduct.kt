/*
 * Parcelable pair of a visibility flag and a name. writeToParcel writes show and then name.
 * CREATOR hands the parcel to the private constructor, which reads them back in that same order.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable
import app.ext.readBoolean
import app.ext.writeBoolean

data class SidebarAvailableProduct(
    val show: Boolean,
    val name: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBoolean(show)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SidebarAvailableProduct> {
        override fun createFromParcel(parcel: Parcel): SidebarAvailableProduct {
            return SidebarAvailableProduct(parcel)
        }

        override fun newArray(size: Int): Array<SidebarAvailableProduct?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The reads must keep the write order. A null name read from the parcel becomes an empty
     * string, so name stays non-null.
     */
    private constructor(parcel: Parcel) : this(show = parcel.readBoolean(), name = parcel.readString() ?: "")
}
