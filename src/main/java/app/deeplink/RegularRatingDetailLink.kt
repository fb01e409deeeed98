/*
 * Deep link that opens RegularRatingDetailActivity for one rating, passing the nullable rating id
 * under the destinationParam extra and keeping it across parceling.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity

class RegularRatingDetailLink(
        private val ratingId: String?
) : DeepLink() {

    /**
     * Restores the rating id written by writeToParcel; null survives the round trip.
     */
    private constructor(parcel: Parcel) : this(parcel.readString())

    /**
     * A null id still adds the extra, with a null value.
     */
    override fun getNextIntent(context: Context): Intent =
            Intent(context, RegularRatingDetailActivity::class.java).putExtra("destinationParam", ratingId)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(ratingId)
    }

    companion object CREATOR : Parcelable.Creator<RegularRatingDetailLink> {
        override fun createFromParcel(parcel: Parcel) = RegularRatingDetailLink(parcel)
        override fun newArray(size: Int) = arrayOfNulls<RegularRatingDetailLink>(size)
    }
}
