/*
 * Deep link without fields to the edit user screen, whose createIntent supplies the intent.
 * Neither writeToParcel nor the creator touches the parcel, so an instance survives parceling
 * unchanged.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity

public class EditUserLink : DeepLink() {

    override fun getNextIntent(context: Context): Intent =
        EditUserActivity.createIntent(context)

    public companion object {
        @JvmField
        public val CREATOR: EditUserLinkCreator = EditUserLinkCreator()
    }

    public class EditUserLinkCreator : Parcelable.Creator<EditUserLink> {
        override fun newArray(size: Int): Array<EditUserLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): EditUserLink =
            EditUserLink()
    }
}
