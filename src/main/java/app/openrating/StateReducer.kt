/*
 * Computes the next screen state after a successful rating, one step per call, from the current
 * state and the stored result. The path runs Submitting, then ExtraQuestions if there are any
 * questions, then ExternalProvider or UserRated, then CreateProfilePrompt or Editing. Any other
 * input state throws IllegalArgumentException.
 */
package app.openrating

class StateReducer {

    private fun nameOf(uiData: OpenRatingViewModel.UIData) = uiData.userName.orEmpty()

    /**
     * Truncates toward zero, so 12.9 points shows as 12; null points show as 0.
     */
    private fun pointsOf(result: OpenRatingViewModel.ResultData): Int =
            result.points?.toInt() ?: 0

    /**
     * A null or empty question list skips straight to the points step.
     */
    private fun stateWithQuestions(result: OpenRatingViewModel.ResultData,
                                   uiData: OpenRatingViewModel.UIData): UiState =
            if (result.questions.orEmpty().isNotEmpty()) {
                ExtraQuestions(result.ratingId, result.questions!!)
            } else {
                stateWithPoints(result, uiData)
            }

    /**
     * Also reached from ExtraQuestions; a non-null provider takes precedence over the plain
     * UserRated screen.
     */
    private fun stateWithPoints(result: OpenRatingViewModel.ResultData,
                                uiData: OpenRatingViewModel.UIData): UiState =
            if (result.externalProvider != null) {
                ExternalProvider(
                        pointsOf(result),
                        result.externalProvider
                )
            } else {
                UserRated(
                        pointsOf(result),
                        nameOf(uiData)
                )
            }

    /**
     * For example, showCreateProfile true gives CreateProfilePrompt, whose next step is Editing;
     * false goes straight to Editing.
     */
    private fun stateAfterRating(result: OpenRatingViewModel.ResultData): UiState =
            if (result.showCreateProfile) {
                CreateProfilePrompt()
            } else {
                Editing()
            }

    // Advances the flow that follows a successful submission by one step
    fun reduce(state: UiState,
               uiData: OpenRatingViewModel.UIData,
               result: OpenRatingViewModel.ResultData): UiState =
            when (state) {
                is Submitting -> stateWithQuestions(result, uiData)
                is ExtraQuestions -> stateWithPoints(result, uiData)
                is ExternalProvider, is UserRated -> stateAfterRating(result)
                is CreateProfilePrompt -> Editing()
                else -> throw IllegalArgumentException("should not pass $state as an input state")
            }
}
