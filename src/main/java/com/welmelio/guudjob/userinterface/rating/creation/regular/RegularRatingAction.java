/*
 * Models each UI state of the rating screen as an object that the fragment can apply and the
 * presenter can run. applyTo is a fixed template that runs resetView, setBusy, applyInput,
 * applyForm, onComplete and afterApply in that order. By default only the first two act, hiding
 * progress and showing the main container. Subclasses override single hooks to show a message,
 * bind the form, or open another screen at the end. attachPresenter and executePresenter do
 * nothing unless overridden; the presenter calls executePresenter during construction and
 * attachPresenter when its view attaches.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import com.welmelio.guudjob.android.models.RegularRating;
import com.welmelio.guudjob.android.models.Survey;

public abstract class RegularRatingAction {
    protected void setBusy(CreateRegularRatingFragment fragment) {
        fragment.setMainContainerVisible(true);
    }

    protected void resetView(CreateRegularRatingFragment fragment) {
        fragment.hideProgress2();
    }
    
    /**
     * The view is reset before the hooks add messages or data, and afterApply runs last so that
     * navigating or finishing happens after the view is set.
     */
    void applyTo(CreateRegularRatingFragment fragment) {
        resetView(fragment);
        setBusy(fragment);
        applyInput(fragment);
        applyForm(fragment);
        onComplete(fragment);
        afterApply(fragment);
    }

    protected void afterApply(CreateRegularRatingFragment fragment) {
    }

    protected void onComplete(CreateRegularRatingFragment fragment) {
    }

    void attachPresenter(CreateRegularRatingPresenter presenter) {
    }

    void executePresenter(CreateRegularRatingPresenter presenter) {
    }

    protected void applyForm(CreateRegularRatingFragment fragment) {
    }

    protected void applyInput(CreateRegularRatingFragment fragment) {
    }

    /**
     * Shows the Play Services error, then rebinds the form data, with progress hidden.
     */
    static class ResetFormAction extends RegularRatingAction {
        @Override
        protected void applyForm(CreateRegularRatingFragment fragment) {
            fragment.bindViewData();
        }

        @Override
        protected void applyInput(CreateRegularRatingFragment fragment) {
            fragment.showPlayServicesError();
        }
    }

    /**
     * Finishes the fragment after the default reset.
     */
    static class CloseAction extends RegularRatingAction {
        @Override
        protected void afterApply(CreateRegularRatingFragment fragment) {
            fragment.finish();
        }
    }

    static class ShowDialogAction extends RegularRatingAction {
        @Override
        protected void afterApply(CreateRegularRatingFragment fragment) {
            fragment.openCreateProfile();
        }
    }

    /**
     * Opens the regular-rating success screen after the view is reset.
     */
    static class ShowErrorAction extends RegularRatingAction {
        @Override
        protected void afterApply(CreateRegularRatingFragment fragment) {
            fragment.openRegularRatingSuccess();
        }
    }

    static class ShowFormAction extends RegularRatingAction {
        @Override
        protected void afterApply(CreateRegularRatingFragment fragment) {
            fragment.openRatingSuccess();
        }
    }

    /**
     * Keeps the rating and survey so that afterApply can open the internal recognition survey with
     * them.
     */
    static class ShowSurveyAction extends RegularRatingAction {
        private final Survey survey;
        private final RegularRating rating;

        public ShowSurveyAction(RegularRating rating, Survey survey) {
            this.survey = survey;
            this.rating = rating;
        }

        @Override
        protected void afterApply(CreateRegularRatingFragment fragment) {
            fragment.openInternalRecognitionSurvey(survey, rating);
        }
    }

    static class ShowThanksAction extends RegularRatingAction {
        @Override
        protected void afterApply(CreateRegularRatingFragment fragment) {
            fragment.openRatingValidation();
        }
    }

    /**
     * Shows the max-ratings-exceeded message while the form stays visible.
     */
    static class ShowSharingAction extends RegularRatingAction {
        @Override
        protected void applyInput(CreateRegularRatingFragment fragment) {
            fragment.showMaxRatingsExceeded();
        }
    }

    static class ShowPromptAction extends RegularRatingAction {
        @Override
        protected void applyInput(CreateRegularRatingFragment fragment) {
            fragment.showGenericError();
        }
    }

    static class ShowTitleAction extends RegularRatingAction {
        @Override
        protected void applyInput(CreateRegularRatingFragment fragment) {
            fragment.showNetworkError();
        }
    }

    /**
     * Shows progress instead of hiding it, while the main container stays visible.
     */
    static class ShowLoaderAction extends RegularRatingAction {
        @Override
        protected void resetView(CreateRegularRatingFragment fragment) {
            fragment.showProgress2();
        }
    }

    /**
     * applyInput shows the toast before onComplete finishes the fragment.
     */
    static class ShowMessageAction extends RegularRatingAction {
        private final String message;

        ShowMessageAction(String message) {
            this.message = message;
        }

        @Override
        protected void onComplete(CreateRegularRatingFragment fragment) {
            fragment.finish();
        }

        @Override
        protected void applyInput(CreateRegularRatingFragment fragment) {
            fragment.showToast(message);
        }
    }

    /**
     * Editable form state: it binds the data, then signals that the configuration is loaded.
     * Attaching it to the presenter validates input, and executing it reloads the configuration.
     */
    static class SubmitAction extends RegularRatingAction {
        @Override
        protected void onComplete(CreateRegularRatingFragment fragment) {
            fragment.notifyConfigurationLoaded();
        }

        @Override
        void attachPresenter(CreateRegularRatingPresenter presenter) {
            presenter.validateInput();
        }

        @Override
        void executePresenter(CreateRegularRatingPresenter presenter) {
            presenter.loadSurvey();
        }

        @Override
        protected void applyForm(CreateRegularRatingFragment fragment) {
            fragment.bindViewData();
        }
    }

    /**
     * Full loading state, with progress on and the main container hidden.
     */
    static class PrivateToggleAction extends RegularRatingAction {
        @Override
        protected void setBusy(CreateRegularRatingFragment fragment) {
            fragment.setMainContainerVisible(false);
        }

        @Override
        protected void resetView(CreateRegularRatingFragment fragment) {
            fragment.showProgress2();
        }
    }

    /**
     * Initial state: it hides the container while the base resetView still hides progress, and
     * executing it starts loadSurvey().
     */
    static class RetryAction extends RegularRatingAction {
        @Override
        void executePresenter(CreateRegularRatingPresenter presenter) {
            presenter.loadSurvey();
        }

        @Override
        protected void setBusy(CreateRegularRatingFragment fragment) {
            fragment.setMainContainerVisible(false);
        }
    }
}
