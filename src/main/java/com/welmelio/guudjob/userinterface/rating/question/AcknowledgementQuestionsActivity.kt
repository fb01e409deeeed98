/*
 * Supplies the question screen with a fragment built by the ratings factory from the rating id and
 * question list.
 */
package com.welmelio.guudjob.userinterface.rating.question

import com.welmelio.guudjob.android.models.Question
import ratings.question.RatingQuestionsFragment

class AcknowledgementQuestionsActivity : QuestionActivity() {

    companion object {}

    override fun createFragment(questions: List<Question>, ratingId: String): RatingQuestionsFragment {
        return RatingQuestionsFragment.factory.newInstance(ratingId, questions)
    }

}
