/*
 * Deep link with no data that opens the intent UserFullSearchActivity.getIntent builds.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.globalsearch.user.global.UserFullSearchActivity

class UserFullSearchLink(

): DeepLink() {

    /**
     * The parcel constructor reads nothing because the class adds no fields, and writeToParcel is
     * left to DeepLink.
     */
    private constructor(parcel: Parcel) : this()

    override fun getNextIntent(context: Context): Intent  = UserFullSearchActivity.getIntent(context)

    companion object CREATOR : Parcelable.Creator<UserFullSearchLink> {
        override fun createFromParcel(parcel: Parcel) = UserFullSearchLink(parcel)
        override fun newArray(size: Int) = arrayOfNulls<UserFullSearchLink>(size)
    }
}
