/*
 * Keeps a required department id and writes it as the only string after the base class. When the
 * task stack is built, it passes the id as departmentId to the department detail screen's
 * newIntent. Its creator reads the string back to recreate the link.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity

public class DepartmentDetailLink(
    private val targetId: String,
) : DeepLink() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(targetId)
    }

    override fun getNextIntent(context: Context): Intent =
        DepartmentDetailActivity.newIntent(
            context = context,
            departmentId = targetId,
        )

    public companion object {
        @JvmField
        public val CREATOR: DepartmentDetailLinkCreator = DepartmentDetailLinkCreator()
    }

    public class DepartmentDetailLinkCreator : Parcelable.Creator<DepartmentDetailLink> {
        override fun newArray(size: Int): Array<DepartmentDetailLink?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): DepartmentDetailLink =
            DepartmentDetailLink(
                targetId = source.readString()!!,
            )
    }
}
