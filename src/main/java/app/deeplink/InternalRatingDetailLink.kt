/*
 * Built like AcknowledgementDetailLink but aimed at the internal rating detail screen. An optional
 * id is parceled as one string and put on an explicit intent under the "destinationParam" key.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity

public class InternalRatingDetailLink(
    private val targetId: String?,
) : DeepLink() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(targetId)
    }

    /**
     * When the id is null, the extra is still put, with a null value.
     */
    override fun getNextIntent(context: Context): Intent =
        Intent(context, InternalRatingDetailActivity::class.java)
            .putExtra("destinationParam", targetId)

    public companion object {
        @JvmField
        public val CREATOR: InternalRatingDetailLinkCreator = InternalRatingDetailLinkCreator()
    }

    public class InternalRatingDetailLinkCreator : Parcelable.Creator<InternalRatingDetailLink> {
        override fun newArray(size: Int): Array<InternalRatingDetailLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): InternalRatingDetailLink =
            InternalRatingDetailLink(
                targetId = source.readString(),
            )
    }
}
