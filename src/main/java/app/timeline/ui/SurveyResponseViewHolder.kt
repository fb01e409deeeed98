/*
 * Fills one survey response row: the user avatar and header from the profile, a subheader with the
 * survey name and completion date, an optional score, action icons and a validated badge. Score
 * visibility is set first and updateActionButtons may then override it, so the order of those
 * calls decides what shows. Item taps open the response, while both the edit and the redo icon
 * request an edit.
 */
package app.timeline.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.guudjob.qpeople.R
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse
import com.welmelio.guudjob.userinterface.views.AvatarView

import items.AvatarItem
import java.text.SimpleDateFormat
import java.util.Locale

class SurveyResponseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarView = itemView.findViewById<AvatarView>(R.id.timelineSurveyResponseUserPicture)
    private val headerText = itemView.findViewById<TextView>(R.id.timelineItemHeaderMessage)
    private val subheaderText = itemView.findViewById<TextView>(R.id.timelineItemSubheader)
    private val percentageText = itemView.findViewById<TextView>(R.id.txtPercentage)
    private val targetPercentageText = itemView.findViewById<TextView>(R.id.txtTargetPercentage)
    private val scoreContainer = itemView.findViewById<ViewGroup>(R.id.timelineItemScore)
    private val editIcon = itemView.findViewById<ImageView>(R.id.imgEdit)
    private val redoIcon = itemView.findViewById<ImageView>(R.id.imgRedo)
    private val validatedIcon = itemView.findViewById<ImageView>(R.id.imgValidated)

    fun bind(response: PerformanceSurveyItemResponse, listener: SurveyResponseListener, showActions: Boolean) {
        // With no profile, the avatar and header keep whatever they showed before this bind.
        response.profile?.let { profile ->
            profile.user?.let { user ->
                avatarView.item = AvatarItem(user.fullName, user.thumbnailUrl)
            }

            headerText.text = itemView.context.getString(R.string.performance_survey_response_header,
                    profile.user?.fullName,
                    profile.job?.name)
        }

        subheaderText.text = itemView.context.getString(R.string.performance_survey_response_subheader,
                response.name, SimpleDateFormat("dd MMM", Locale.getDefault()).format(response.doneAt))

        // Both values must be present; they are shown truncated, so 87.9 becomes 87.
        if (response.surveyResults.surveyPercentage != null && response.surveyResults.surveyTarget != null) {
            percentageText.text = response.surveyResults.surveyPercentage.toInt().toString()
            targetPercentageText.text = response.surveyResults.surveyTarget.toInt().toString()
            scoreContainer.visibility = View.VISIBLE
        } else {
            scoreContainer.visibility = View.GONE
        }

        // When showActions is false, edit and redo keep the visibility set in the layout or by an
        // earlier bind.
        if (showActions)
            updateActionButtons(response)

        updateValidatedBadge(response)

        editIcon.setOnClickListener { view -> onEditClick(listener, response, view) }
        redoIcon.setOnClickListener { view -> onRedoClick(listener, response, view) }
        itemView.setOnClickListener { view -> onItemClick(listener, response, view) }
    }

    private fun updateValidatedBadge(response: PerformanceSurveyItemResponse) {
        validatedIcon.visibility = if (response.isValidated) View.VISIBLE else View.GONE
    }

    private fun updateActionButtons(response: PerformanceSurveyItemResponse) {
        // canContinue is checked first, so a response that can both continue and be edited shows
        // only redo; continuing also hides the score, and editing shows it even when no score
        // values exist.
        when {
            response.canContinue && response.profile != null -> {
                editIcon.visibility = View.GONE
                scoreContainer.visibility = View.GONE
                redoIcon.visibility = View.VISIBLE
            }
            response.canEdit && response.profile != null -> {
                editIcon.visibility = View.VISIBLE
                scoreContainer.visibility = View.VISIBLE
                redoIcon.visibility = View.GONE
            }
            else -> {
                editIcon.visibility = View.GONE
                redoIcon.visibility = View.GONE
            }
        }
    }

    companion object {
        private fun onItemClick(listener: SurveyResponseListener, response: PerformanceSurveyItemResponse, view: View) {
            listener.onSurveyResponseSelected(response)
        }

        private fun onEditClick(listener: SurveyResponseListener, response: PerformanceSurveyItemResponse, view: View) {
            listener.onSurveyEditRequested(response)
        }

        private fun onRedoClick(listener: SurveyResponseListener, response: PerformanceSurveyItemResponse, view: View) {
            // Redo asks for the same edit callback as the edit icon.
            listener.onSurveyEditRequested(response)
        }
    }
}
