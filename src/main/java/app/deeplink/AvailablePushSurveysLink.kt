/*
 * Deep link that opens HomeActivity with an extra asking it to show the available push surveys
 * view; it carries no data of its own.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity

class AvailablePushSurveysLink(
): DeepLink() {

    /**
     * Reads nothing, as this class adds no fields to the parcel.
     */
    private constructor(parcel: Parcel) : this()

    override fun getNextIntent(context: Context): Intent =
        Intent(context, HomeActivity::class.java).apply {
            putExtra("EXTRA_GO_TO_SPECIFIC_VIEW", "available_push_surveys")
        }

    companion object CREATOR : Parcelable.Creator<AvailablePushSurveysLink> {
        override fun createFromParcel(parcel: Parcel) = AvailablePushSurveysLink(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AvailablePushSurveysLink>(size)
    }
}
