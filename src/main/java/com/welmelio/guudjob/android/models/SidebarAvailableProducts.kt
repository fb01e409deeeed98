/*
 * Bundles ten sidebar product entries into one Parcelable so the whole set can be passed through a
 * Parcel. writeToParcel writes each field in declaration order, and the private constructor reads
 * them back in that same order, so the two lists must stay in step. Any entry read back as null is
 * replaced by SidebarAvailableProduct(false, "") rather than left null. Android rebuilds instances
 * through CREATOR, which calls the private constructor.
 */
package com.welmelio.guudjob.android.models

import android.os.Parcel
import android.os.Parcelable

data class SidebarAvailableProducts(
    val homeView: SidebarAvailableProduct,
    val communication: SidebarAvailableProduct,
    val performanceEvaluation: SidebarAvailableProduct,
    val onboarding: SidebarAvailableProduct,
    val keepLearning: SidebarAvailableProduct,
    val availablePushSurveys: SidebarAvailableProduct,
    val instructionsUrl: SidebarAvailableProduct,
    val recognition: SidebarAvailableProduct,
    val review: SidebarAvailableProduct,
    val suggestionBox: SidebarAvailableProduct,
) : Parcelable {

    /**
     * This order is the wire format: moving, adding or removing a write without the same change in
     * the private constructor shifts every later field into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(homeView, flags)
        parcel.writeParcelable(communication, flags)
        parcel.writeParcelable(performanceEvaluation, flags)
        parcel.writeParcelable(onboarding, flags)
        parcel.writeParcelable(keepLearning, flags)
        parcel.writeParcelable(availablePushSurveys, flags)
        parcel.writeParcelable(instructionsUrl, flags)
        parcel.writeParcelable(recognition, flags)
        parcel.writeParcelable(review, flags)
        parcel.writeParcelable(suggestionBox, flags)
    }

    /**
     * Reads mirror writeToParcel one for one; the elvis fallback keeps the non-null properties
     * satisfied when a slot holds null.
     */
    private constructor(parcel: Parcel): this(
        parcel.readParcelable(SidebarAvailableProduct.javaClass.classLoader) ?: SidebarAvailableProduct(false, ""),
        parcel.readParcelable(SidebarAvailableProduct.javaClass.classLoader) ?: SidebarAvailableProduct(false, ""),
        parcel.readParcelable(SidebarAvailableProduct.javaClass.classLoader) ?: SidebarAvailableProduct(false, ""),
        parcel.readParcelable(SidebarAvailableProduct.javaClass.classLoader) ?: SidebarAvailableProduct(false, ""),
        parcel.readParcelable(SidebarAvailableProduct.javaClass.classLoader) ?: SidebarAvailableProduct(false, ""),
        parcel.readParcelable(SidebarAvailableProduct.javaClass.classLoader) ?: SidebarAvailableProduct(false, ""),
        parcel.readParcelable(SidebarAvailableProduct.javaClass.classLoader) ?: SidebarAvailableProduct(false, ""),
        parcel.readParcelable(SidebarAvailableProduct.javaClass.classLoader) ?: SidebarAvailableProduct(false, ""),
        parcel.readParcelable(SidebarAvailableProduct.javaClass.classLoader) ?: SidebarAvailableProduct(false, ""),
        parcel.readParcelable(SidebarAvailableProduct.javaClass.classLoader) ?: SidebarAvailableProduct(false, ""),
    )

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SidebarAvailableProducts> {
        override fun createFromParcel(parcel: Parcel): SidebarAvailableProducts = SidebarAvailableProducts(parcel)
        override fun newArray(size: Int): Array<SidebarAvailableProducts?> = arrayOfNulls(size)
    }
}
