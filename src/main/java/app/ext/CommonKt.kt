/*
 * Gathers small stateless adapters that pass values straight to a platform or library call, or
 * copy them into a model object, so no call depends on another or on call order. @file:JvmName
 * fixes the Java class name these top-level functions compile into.
 */
@file:JvmName("CommonKt")

package app.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.webkit.MimeTypeMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.libraries.places.compat.Place
import com.welmelio.guudjob.android.models.UserAddress
import java.io.File
import java.util.Locale

/**
 * Only opens the dialer with the number filled in and places no call; any exception from
 * startActivity, such as no app handling the intent, is printed and reported as false.
 */
fun Context.dialNumber(number: String): Boolean {
    try {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        startActivity(intent)
        return true
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }

}

fun Locale.getCountryName(countryCode: String): String {
    val loc = Locale(this.language, countryCode)
    // displayCountry is rendered in the default display locale; capitalizeFully then upper-cases
    // each word's first letter and lower-cases the rest.
    val country = loc.displayCountry

    return org.apache.commons.lang3.text.WordUtils.capitalizeFully(country)
}

fun File.getMimeType(): String? {
    // The extension comes from the file name, lower-cased; null when no type matches it.
    val extension = this.extension.lowercase(Locale.ROOT)
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}

/**
 * Same as [LiveData.observe] but takes a Kotlin lambda as the observer
 */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, action: (T) -> Unit) {
    this.observe(owner) { action(it) }
}

/**
 * Pairs with writeBoolean below: one byte, 1 for true and 0 for false, and any non-zero byte reads
 * back as true.
 */
fun Parcel.readBoolean(): Boolean {
    return readByte() != 0.toByte()
}

fun Map<String, String>.toBundle(): Bundle {
    val bundle = Bundle()

    for (entry in this) {
        bundle.putString(entry.key, entry.value)
    }

    return bundle
}

fun Parcel.writeBoolean(value: Boolean) {
    writeByte((if (value) 1 else 0).toByte())
}

/**
 * Uses the default locale, e.g. 3.14159 with 2 gives "3.14", or "3,14" where the comma is the
 * decimal mark.
 */
fun Double.formatDecimal(decimals: Int): String = "%.${decimals}f".format(this)

/**
 * Same as [Double.formatDecimal], for callers that pass the value.
 */
@JvmName("formatDecimalOf")
fun formatDecimal(value: Double, decimals: Int): String = value.formatDecimal(decimals)

/**
 * latitude and longitude are set only when the place has a latLng, and rawAddress only when it has
 * an address; otherwise UserAddress keeps its defaults.
 */
fun Place.toUserAddress(): UserAddress {
    val userAddress = UserAddress()

    latLng?.also {
        userAddress.latitude = it.latitude
        userAddress.longitude = it.longitude
    }

    address?.also {
        userAddress.rawAddress = it.toString()
    }

    return userAddress
}
