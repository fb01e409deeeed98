/*
 * Carries an optional target id through a Parcel and turns it into an explicit intent for the
 * acknowledgement detail screen, with the id under the "destinationParam" extra. The nested
 * creator reads the id back in the same order it was written.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity

public class AcknowledgementDetailLink(
    private val targetId: String?,
) : DeepLink() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // A null id is written as null and read back as null, so no check is needed on either
        // side.
        dest.writeString(targetId)
    }

    override fun getNextIntent(context: Context): Intent =
        Intent(context, AcknowledgementDetailActivity::class.java)
            .putExtra("destinationParam", targetId)

    public companion object {
        @JvmField
        public val CREATOR: AcknowledgementDetailLinkCreator = AcknowledgementDetailLinkCreator()
    }

    public class AcknowledgementDetailLinkCreator : Parcelable.Creator<AcknowledgementDetailLink> {
        override fun newArray(size: Int): Array<AcknowledgementDetailLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): AcknowledgementDetailLink =
            AcknowledgementDetailLink(
                targetId = source.readString(),
            )
    }
}
