/*
 * Deep link that opens TrainingActivity for one training, passing its id under the trainingId
 * extra and keeping the id across parceling.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity

class TrainingLink(
        private val trainingId: String
) : DeepLink() {

    /**
     * Throws NullPointerException if the parcel yields null, since the id is non-nullable.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun getNextIntent(context: Context): Intent =
            Intent(context, TrainingActivity::class.java).putExtra("trainingId", trainingId)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // The id follows base-class data, as in the other links.
        parcel.writeString(trainingId)
    }

    companion object CREATOR : Parcelable.Creator<TrainingLink> {
        override fun createFromParcel(parcel: Parcel) = TrainingLink(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TrainingLink>(size)
    }
}
