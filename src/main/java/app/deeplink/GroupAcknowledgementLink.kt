/*
 * Carries a required target id and opens the same acknowledgement detail screen as
 * AcknowledgementDetailLink, under the same "destinationParam" key. It also adds a
 * "group_acknowledgement" flag set to true. The id is parceled as one string and read back by the
 * creator.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity

public class GroupAcknowledgementLink(
    private val targetId: String,
) : DeepLink() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(targetId)
    }

    override fun getNextIntent(context: Context): Intent =
        Intent(context, AcknowledgementDetailActivity::class.java)
            .putExtra("destinationParam", targetId)
            .putExtra("group_acknowledgement", true)

    public companion object {
        @JvmField
        public val CREATOR: GroupAcknowledgementLinkCreator = GroupAcknowledgementLinkCreator()
    }

    public class GroupAcknowledgementLinkCreator : Parcelable.Creator<GroupAcknowledgementLink> {
        override fun newArray(size: Int): Array<GroupAcknowledgementLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): GroupAcknowledgementLink =
            GroupAcknowledgementLink(
                targetId = source.readString()!!,
            )
    }
}
