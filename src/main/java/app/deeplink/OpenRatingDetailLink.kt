/*
 * Keeps an optional rating id, parceled as a single string after the base's empty payload. It
 * passes the id as ratingId to the open rating detail screen's createIntent. The creator restores
 * it with an unasserted readString.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity

public class OpenRatingDetailLink(
    private val targetId: String?,
) : DeepLink() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(targetId)
    }

    override fun getNextIntent(context: Context): Intent =
        OpenRatingDetailActivity.createIntent(
            context = context,
            ratingId = targetId,
        )

    public companion object {
        @JvmField
        public val CREATOR: OpenRatingDetailLinkCreator = OpenRatingDetailLinkCreator()
    }

    public class OpenRatingDetailLinkCreator : Parcelable.Creator<OpenRatingDetailLink> {
        override fun newArray(size: Int): Array<OpenRatingDetailLink?> =
            arrayOfNulls(size)

        /**
         * A null id written by writeToParcel comes back as null rather than throwing, which
         * matches the nullable field.
         */
        override fun createFromParcel(source: Parcel): OpenRatingDetailLink =
            OpenRatingDetailLink(
                targetId = source.readString(),
            )
    }
}
