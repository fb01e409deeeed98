/*
 * Binds an internal recognition into a timeline row: the profile user's avatar, a header built
 * from that user, the profile's job and company and the recognition's own user, the reason's icon,
 * the comment and a private marker. The header is cleared before it is filled, so a recycled row
 * keeps no earlier text, and the click listener always reports the current recognition.
 */
package app.timeline.ui

import android.view.View
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.InternalRecognition
import com.welmelio.guudjob.android.models.RecognitionObject
import com.welmelio.guudjob.userinterface.views.AvatarView

import items.AvatarItem
import app.ext.toSpanned
import app.ext.wrapBold

class InternalRecognitionViewHolder(itemView: View) : RecognitionViewHolder(itemView) {

    private val avatarView = itemView.findViewById<AvatarView>(R.id.ratedUserPicture)
    private val headerText = itemView.findViewById<TextView>(R.id.headerMessage)
    private val headerIcon = itemView.findViewById<SimpleDraweeView>(R.id.headerIcon)
    private val commentText = itemView.findViewById<TextView>(R.id.comment)
    private val privateIndicator = itemView.findViewById<View>(R.id.privateIndicator)

    override fun bind(recognitionObject: RecognitionObject, listener: RecognitionListener) {
        // Throws when internalRecognition is null, so only objects carrying one may be bound here.
        val internalRecognition = recognitionObject.internalRecognition!!
        // Without a user the avatar is hidden and the header is left empty.
        avatarView.visibility = if (internalRecognition.profile.user != null) View.VISIBLE else View.GONE
        headerText.text = ""
        internalRecognition.profile.user?.let { user ->
            avatarView.item = AvatarItem(user.fullName, user.thumbnailUrl)
            headerText.text = itemView.context.getString(R.string.timeline_item_header_message_acknowledgement_template,
                    user.fullName.wrapBold(),
                    internalRecognition.profile.job?.name ?: "",
                    internalRecognition.profile.company?.name ?: "",
                    internalRecognition.user.fullName)
                    .toSpanned()
        }

        headerIcon.setImageURI(internalRecognition.reason.image?.mediumUrl)
        commentText.text = internalRecognition.comment

        itemView.setOnClickListener { view -> onInternalRecognitionClick(listener, internalRecognition, view) }
        // GONE removes the marker's space entirely when the recognition is not private.
        privateIndicator.visibility = if (internalRecognition.isPrivate) View.VISIBLE else View.GONE
    }

    companion object {
        private fun onInternalRecognitionClick(listener: RecognitionListener, recognition: InternalRecognition, view: View) {
            listener.onInternalRecognitionClicked(recognition)
        }
    }
}
