/*
 * Callbacks a screen implements for each acknowledgement step, loading, errors and a saved rating.
 */
package acknowledgement

import app.error.ErrorKind
import com.welmelio.guudjob.android.models.Survey

interface AcknowledgementView {

	fun showDetails()
	fun showCommentPicker()
	fun showRatingSaved(ratingId: String, survey: Survey?)
	fun showError(type: ErrorKind)
	fun showRolePicker()
	fun showLoading()
	fun showReasonPicker()

}
