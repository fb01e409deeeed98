/*
 * Deep link that opens UserNotificationsActivity; it stores and parcels a survey id, but the
 * intent it builds does not include it.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.usernotification.UserNotificationsActivity

class SurveyNotificationsLink(
        private val surveyId: String
) : DeepLink() {

    /**
     * The id is non-null, so a parcel holding null here throws NullPointerException.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun getNextIntent(context: Context): Intent =
        Intent(context, UserNotificationsActivity::class.java)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Writes the id after base-class data.
        parcel.writeString(surveyId)
    }

    companion object CREATOR : Parcelable.Creator<SurveyNotificationsLink> {
        override fun createFromParcel(parcel: Parcel) = SurveyNotificationsLink(parcel)
        override fun newArray(size: Int) = arrayOfNulls<SurveyNotificationsLink>(size)
    }
}
