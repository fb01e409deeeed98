/*
 * Binds a group recognition into a timeline row: the group avatar, a formatted header naming the
 * group and the user, the reason's icon, the comment and a private marker. The click listener is
 * set again on each bind, so a recycled row always reports the recognition it currently shows.
 */
package app.timeline.ui

import android.view.View
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.GroupRecognition
import com.welmelio.guudjob.android.models.RecognitionObject
import com.welmelio.guudjob.userinterface.views.AvatarView

import items.AvatarItem
import app.ext.toSpanned
import app.ext.wrapBold

class GroupRecognitionViewHolder(itemView: View) : RecognitionViewHolder(itemView) {

    private val avatarView = itemView.findViewById<AvatarView>(R.id.groupPicture)
    private val headerText = itemView.findViewById<TextView>(R.id.headerMessage)
    private val headerIcon = itemView.findViewById<SimpleDraweeView>(R.id.headerIcon)
    private val commentText = itemView.findViewById<TextView>(R.id.comment)
    private val privateIndicator = itemView.findViewById<View>(R.id.privateIndicator)

    override fun bind(recognitionObject: RecognitionObject, listener: RecognitionListener) {
        // Callers must only pass objects whose groupRecognition is set; a null one throws here.
        val groupRecognition = recognitionObject.groupRecognition!!
        // Without a group image the avatar is hidden, so a recycled holder never shows the previous
        // group.
        val groupImage = groupRecognition.groupImage
        groupImage?.let { image ->
            avatarView.item = AvatarItem(groupRecognition.groupName, image)
        }
        avatarView.visibility = if (groupImage != null) View.VISIBLE else View.INVISIBLE
        // The group name is wrapped with wrapBold before formatting, and toSpanned turns the
        // resulting string into styled text.
        headerText.text = itemView.context.getString(R.string.timeline_item_header_message_group_acknowledgement_template,
                groupRecognition.groupName.wrapBold(),
                groupRecognition.user.fullName)
                .toSpanned()
        headerIcon.setImageURI(groupRecognition.reason.image?.mediumUrl)
        commentText.text = groupRecognition.comment

        itemView.setOnClickListener { view -> onRecognitionClick(listener, groupRecognition, view) }
        // GONE, unlike the avatar's INVISIBLE, removes the marker's space when the recognition is
        // not private.
        privateIndicator.visibility = if (groupRecognition.isPrivate) View.VISIBLE else View.GONE
    }

    companion object {
        private fun onRecognitionClick(listener: RecognitionListener, recognition: GroupRecognition, view: View) {
            listener.onGroupRecognitionClicked(recognition)
        }
    }
}
