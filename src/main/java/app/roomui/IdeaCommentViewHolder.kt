/*
 * Shows one idea comment with its author's avatar, name, relative date and text, and lets the user
 * delete their own comment or report someone else's. Deletion is confirmed in a dialog and then
 * sent through this holder's own IdeaUseCase, with the holder itself as the
 * DestroyIdeaCommentCallback, so the result comes back to onError or onSuccess here. Success is
 * passed on to the adapter's listener. Reporting skips the use case and goes straight to the
 * listener after its own confirmation dialog.
 */
package app.roomui

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.common.DateParser
import app.usecase.IdeaUseCase
import com.afollestad.materialdialogs.MaterialDialog
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem

class IdeaCommentViewHolder(
    itemView: View,
    private val listener: IdeaCommentsAdapter.IdeaCommentListener
) : RecyclerView.ViewHolder(itemView), DestroyIdeaCommentCallback {

    private val avatarView: AvatarView = itemView.findViewById(R.id.picture)
    private val nameView: TextView = itemView.findViewById(R.id.txtUserName)
    private val dateView: TextView = itemView.findViewById(R.id.txtDate)
    private val commentView: TextView = itemView.findViewById(R.id.txtIdeaComment)
    private val deleteButton: ImageButton = itemView.findViewById(R.id.btnDelete)
    private val reportButton: ImageButton = itemView.findViewById(R.id.btnReport)
    /**
     * Each holder creates its own instance, and that instance carries out the delete request.
     */
    private val presenter: IdeaUseCase = IdeaUseCase()

    fun bind(comment: IdeaComment, ideaId: String) {
        avatarView.setItem(
            AvatarItem(
                comment.user.fullName,
                comment.user.mediumPictureUrl
            )
        )
        nameView.text = comment.user.fullName
        commentView.text = comment.comment
        dateView.text = DateParser.formatRelativeTime(comment.createdAt.time, itemView.context)
        // Listeners are set again on every bind because holders are recycled, and the lambdas
        // capture this bind's comment and ideaId.
        deleteButton.setOnClickListener {
            showDeleteDialog(comment, ideaId)
        }
        reportButton.setOnClickListener {
            showReportDialog(comment, ideaId)
        }

        // Exactly one of the two buttons is visible: delete for the user's own comments, report
        // for everyone else's.
        deleteButton.isVisible = comment.createdByUser
        reportButton.isVisible = !comment.createdByUser
    }

    private fun showDeleteDialog(comment: IdeaComment, ideaId: String) {
        val dialog = MaterialDialog(itemView.context)
        dialog.title(R.string.idea_comment_delete)
        dialog.message(R.string.idea_comment_delete_are_you_sure)
        // The request runs only when the positive button is pressed; the negative button just
        // closes the dialog.
        dialog.positiveButton(R.string.action_delete) {
            presenter.deleteIdeaComment(
                ideaId,
                comment.id,
                this
            )
        }
        dialog.negativeButton(R.string.popup_main_cancel)
        dialog.show()
    }

    private fun showReportDialog(comment: IdeaComment, ideaId: String) {
        val dialog = MaterialDialog(itemView.context)
        dialog.title(R.string.idea_comment_report_title)
        dialog.message(R.string.idea_comment_report_confirmation)
        dialog.positiveButton(R.string.action_report) {
            listener.onReportComment(comment.id)
        }
        dialog.negativeButton(R.string.popup_main_cancel)
        dialog.show()
    }

    /**
     * A network failure only shows a long toast, and the comment row stays as it was.
     */
    override fun onError() {
        Toast.makeText(
            itemView.context,
            R.string.popup_text_network_error,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * A successful deletion calls onDeleteComment with the removed comment's id.
     */
    override fun onSuccess(commentId: String) {
        listener.onDeleteComment(commentId)
    }
}
