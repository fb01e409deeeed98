/*
 * Parcels a required idea id and turns it into an explicit intent for the idea screen, with the id
 * under the "idea_id_extra" key. The creator reads the single string back in the order
 * writeToParcel wrote it.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity

public class IdeaLink(
    private val targetId: String,
) : DeepLink() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(targetId)
    }

    override fun getNextIntent(context: Context): Intent =
        Intent(context, IdeaActivity::class.java)
            .putExtra("idea_id_extra", targetId)

    public companion object {
        @JvmField
        public val CREATOR: IdeaLinkCreator = IdeaLinkCreator()
    }

    public class IdeaLinkCreator : Parcelable.Creator<IdeaLink> {
        override fun newArray(size: Int): Array<IdeaLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): IdeaLink =
            IdeaLink(
                targetId = source.readString()!!,
            )
    }
}
