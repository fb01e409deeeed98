/*
 * Field-less deep link to the global search screen. getNextIntent asks that screen's createIntent
 * for the intent, and the creator makes a new instance without reading, since the base writes no
 * data.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity

public class GlobalSearchLink : DeepLink() {

    override fun getNextIntent(context: Context): Intent =
        GlobalSearchActivity.createIntent(context)

    public companion object {
        @JvmField
        public val CREATOR: GlobalSearchLinkCreator = GlobalSearchLinkCreator()
    }

    public class GlobalSearchLinkCreator : Parcelable.Creator<GlobalSearchLink> {
        override fun newArray(size: Int): Array<GlobalSearchLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): GlobalSearchLink =
            GlobalSearchLink()
    }
}
