/*
 * UI state carrying follow-up questions tied to the submitted rating's id.
 */
package app.openrating

import com.welmelio.guudjob.android.models.Question

class ExtraQuestions(val ratingId: String,
                     val questions: List<Question>) : UiState()
