/*
 * Wraps a required company id, parcels it as one string after the base's empty payload, and builds
 * the company router screen's intent from it through newIntent. The creator restores the link by
 * reading that string back.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity

public class CompanyRouterLink(
    private val targetId: String,
) : DeepLink() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(targetId)
    }

    override fun getNextIntent(context: Context): Intent =
        CompanyRouterActivity.newIntent(context, targetId)

    public companion object {
        @JvmField
        public val CREATOR: CompanyRouterLinkCreator = CompanyRouterLinkCreator()
    }

    public class CompanyRouterLinkCreator : Parcelable.Creator<CompanyRouterLink> {
        override fun newArray(size: Int): Array<CompanyRouterLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): CompanyRouterLink =
            CompanyRouterLink(
                targetId = source.readString()!!,
            )
    }
}
