/*
 * Payload-free deep link to the full company search screen. getNextIntent delegates to that
 * screen's createIntent, and the creator returns a new instance without touching the parcel,
 * because the base writes nothing.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity

public class CompanyFullSearchLink : DeepLink() {

    override fun getNextIntent(context: Context): Intent =
        CompanyFullSearchActivity.createIntent(context)

    public companion object {
        @JvmField
        public val CREATOR: CompanyFullSearchLinkCreator = CompanyFullSearchLinkCreator()
    }

    public class CompanyFullSearchLinkCreator : Parcelable.Creator<CompanyFullSearchLink> {
        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<CompanyFullSearchLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): CompanyFullSearchLink =
            CompanyFullSearchLink()
    }
}
