/*
 * An explicit intent for the home screen with no extras and no parceled data. The creator returns
 * a new instance without reading, and both sides of parceling stay empty.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity

public class HomeLink : DeepLink() {

    override fun getNextIntent(context: Context): Intent =
        Intent(context, HomeActivity::class.java)

    public companion object {
        @JvmField
        public val CREATOR: HomeLinkCreator = HomeLinkCreator()
    }

    public class HomeLinkCreator : Parcelable.Creator<HomeLink> {
        override fun newArray(size: Int): Array<HomeLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): HomeLink =
            HomeLink()
    }
}
