/*
 * Parcels an optional id and hands it to the main company detail screen's createIntent.
 * writeToParcel adds one string after the base's empty payload, and the creator reads it back with
 * readString. readString yields null where null was written, so a null id survives a round trip.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity

/**
 * The target id is passed on as the main company id and may be null.
 */
public class MainCompanyDetailLink(
    private val targetId: String?,
) : DeepLink() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(targetId)
    }

    /**
     * Named argument ties the id to mainCompanyId explicitly.
     */
    override fun getNextIntent(context: Context): Intent =
        MainCompanyDetailActivity.createIntent(
            context = context,
            mainCompanyId = targetId,
        )

    public companion object {
        @JvmField
        public val CREATOR: MainCompanyDetailLinkCreator = MainCompanyDetailLinkCreator()
    }

    public class MainCompanyDetailLinkCreator : Parcelable.Creator<MainCompanyDetailLink> {
        override fun newArray(size: Int): Array<MainCompanyDetailLink?> =
            arrayOfNulls(size)

        /**
         * Because readString is not asserted, both null and non-null ids rebuild a link.
         */
        override fun createFromParcel(source: Parcel): MainCompanyDetailLink =
            MainCompanyDetailLink(
                targetId = source.readString(),
            )
    }
}
