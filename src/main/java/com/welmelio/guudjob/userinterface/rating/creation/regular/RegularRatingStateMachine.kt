/*
 * Picks the next screen action in the regular rating flow from the action just finished, the
 * rating and an optional survey, holding no state between calls. The private helpers chain into
 * each other, so one step can skip stages: after the loader, a rating that needs validation shows
 * thanks, and any other rating goes straight to the survey check and then to the external provider
 * check. A form or error leads to the profile dialog or to closing, and every other action closes.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular

import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.Survey

class RegularRatingStateMachine {

    private fun validatedState(rating: RegularRating, survey: Survey?): RegularRatingAction {
        return if (rating.needsValidation()) {
            RegularRatingAction.ShowThanksAction()
        }
        else {
            surveyState(rating, survey)
        }
    }

    private fun externalProviderState(rating: RegularRating): RegularRatingAction {
        // With a provider the form is shown and without one the error. nextState sends both of
        // these to profileState, so either path ends in the dialog or in closing.
        if (rating.externalRatingProvider != null) {
            return RegularRatingAction.ShowFormAction()
        }
        return RegularRatingAction.ShowErrorAction()
    }

    private fun surveyState(rating: RegularRating, survey: Survey?): RegularRatingAction {
        // A survey with zero blocks counts as no survey, so it falls through to the provider check
        // just like null.
        return if (survey != null && !survey.blocks.isEmpty())
            RegularRatingAction.ShowSurveyAction(rating, survey)
        else externalProviderState(rating)
    }

    private fun profileState(rating: RegularRating, survey: Survey?): RegularRatingAction {
        return if(rating.canShowCreateProfile)
            RegularRatingAction.ShowDialogAction()
        else RegularRatingAction.CloseAction()
    }

    fun nextState(state: RegularRatingAction, rating: RegularRating, survey: Survey?): RegularRatingAction {
        return when(state) {
            is RegularRatingAction.ShowLoaderAction -> validatedState(rating, survey)
            is RegularRatingAction.ShowThanksAction -> surveyState(rating, survey)
            is RegularRatingAction.ShowSurveyAction -> externalProviderState(rating)
            is RegularRatingAction.ShowErrorAction,
            is RegularRatingAction.ShowFormAction -> profileState(rating, survey)
            is RegularRatingAction.ShowDialogAction -> RegularRatingAction.CloseAction()

            //action finished, double checking
            else -> RegularRatingAction.CloseAction()
        }
    }


}
