/*
 * Screen state that opens the submitted rating's extra questions together with that rating's id.
 */
package app.ui.createrating

import com.welmelio.guudjob.android.models.InternalRating

class ShowExtraQuestionsAction(private val rating: InternalRating) : ViewAction() {
    override fun apply(fragment: CreateInternalRatingFragment) {
        val questions = rating.extraQuestions
        val ratingId = rating.id
        fragment.openQuestions(questions, ratingId)
    }
}
