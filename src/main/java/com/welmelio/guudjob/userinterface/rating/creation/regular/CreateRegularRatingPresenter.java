/*
 * Drives a screen for creating a regular rating or re-rating an existing one. It loads the
 * configuration for ratingId, checks whether the current user already has a rating to edit, and on
 * submit either creates a new rating or updates that one. Every UI state is a RegularRatingAction
 * held in action, and setAction stores it and asks the fragment to update. The fragment calls back
 * into the presenter for data and user input. Requests go through RatingRequests and
 * ProfileRequests with static callback classes, which drop the result when getPresenter() yields
 * no presenter.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.ExternalRatingProvider;
import com.welmelio.guudjob.android.models.GenericRating;
import com.welmelio.guudjob.android.models.RatingDetailConfiguration;
import com.welmelio.guudjob.android.models.RatingInfo;
import com.welmelio.guudjob.android.models.RegularRating;
import com.welmelio.guudjob.android.models.RegularRatingConfiguration;
import com.welmelio.guudjob.android.models.RegularRatingMode;
import com.welmelio.guudjob.android.models.Survey;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.android.restV1.entity.SimpleRatingEntity;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import util.PresenterCallback;
import app.common.Logger;
import core.AppController;
import app.network.actions.ProfileRequests;
import app.network.actions.RatingRequests;

class CreateRegularRatingPresenter extends BasePresenter {

    /**
     * Key for the configuration request in loadSurvey(); it is fixed for the presenter's life.
     */
    private final String ratingId;
    /**
     * Picks the action that follows a successful submit, from the current action, rating and
     * survey.
     */
    private final RegularRatingStateMachine stateMachine;

    /**
     * Local model being edited. It is null until getRating() creates it or onRatingLoaded()
     * replaces it with the server's copy; code that must not create it reads the field directly.
     */
    private RegularRating rating;
    /**
     * Current UI state; initAction() sets it in both constructors, so it is not null after
     * construction.
     */
    private RegularRatingAction action;
    /**
     * Null until the configuration request succeeds; isReRating(), createRating() and the tracking
     * helpers treat null as no configuration.
     */
    private RegularRatingConfiguration ratingConfiguration;
    /**
     * The user's existing rating, fetched for re-rating; while it is set and re-rating holds, the
     * comment and value are read from it instead of the local model.
     */
    private SimpleRatingEntity simpleRating;
    /**
     * Survey returned with a submitted rating and passed on to the state machine.
     */
    private Survey survey;


    /**
     * Loading starts at once, because initAction() runs RetryAction, which calls loadSurvey().
     */
    CreateRegularRatingPresenter(Context context, String ratingId) {
        super(context);
        this.ratingId = ratingId;
        this.stateMachine = new RegularRatingStateMachine();
        initAction();
    }

    /**
     * Pre-sets the star value before loading starts, so the value is already in the model when the
     * form first appears.
     */
    CreateRegularRatingPresenter(Context context, String ratingId, int rating) {
        super(context);
        this.ratingId = ratingId;
        this.stateMachine = new RegularRatingStateMachine();
        getRating().setValue(rating);
        initAction();
    }

    /**
     * Does nothing without a configuration, because the target profile id comes from it. The
     * loader action shows progress until SubmitCallback answers.
     */
    private void createRating() {
        if (ratingConfiguration != null) {
            setAction(new RegularRatingAction.ShowLoaderAction());
            new RatingRequests().createRegularRating(ratingConfiguration.getProfile().getId(), getRating(), new SubmitCallback(this));
        }
    }

    /**
     * Example: ALWAYS_PRIVATE makes any value private, NEGATIVE_PRIVATE makes a 1 or 2 private but
     * a 3 public, and with no configuration the result is false.
     */
    private boolean shouldBePrivate() {
        final int rating = (int) getRating().getValue();
        final RegularRatingConfiguration config = ratingConfiguration;
        final boolean alwaysPrivate = config != null && config.getRatingMode() == RegularRatingMode.ALWAYS_PRIVATE;
        final boolean privateMode = config != null && config.getRatingMode() == RegularRatingMode.NEGATIVE_PRIVATE;
        final boolean negativeRating = rating == 1 || rating == 2;

        // && binds tighter than ||, so this reads alwaysPrivate || (privateMode &&
        // negativeRating).
        return alwaysPrivate || privateMode && negativeRating;
    }

    /**
     * Reached from onConfigLoaded() only after isReRating() found a non-empty id; the answer
     * arrives in RatingEntityCallback.
     */
    private void fetchCurrentUserRating() {
        if (ratingConfiguration != null) {
            final RatingInfo externalRating = ratingConfiguration.getProfile().getExternalRating();
            if (externalRating != null) {
                final String currentUserRatingId = externalRating.getCurrentUserRatingId();
                new RatingRequests().getEditRating2(TextUtils.isEmpty(currentUserRatingId) ? "" : currentUserRatingId, new RatingEntityCallback(this));
            }
        }
    }

    /**
     * Analytics label, which stays "rate" until the configuration shows an existing rating by this
     * user.
     */
    private String getActionName() {
        return isReRating() ? "rerate" : "rate";
    }

    /**
     * Premium only when the profile has a company and that company is premium; a missing
     * configuration or company yields "user".
     */
    private String getUserType() {
        final boolean premium = ratingConfiguration != null && ratingConfiguration.getProfile().getCompany() != null && ratingConfiguration.getProfile().getCompany().getPremium();
        return premium ? "user_premium" : "user";
    }

    /**
     * Casts the base presenter's fragment, which may be null when no view is attached, so every
     * caller checks for null.
     */
    private CreateRegularRatingFragment getFragment() {
        return (CreateRegularRatingFragment) super.fragment;
    }

    /**
     * Any value above zero counts as a chosen star.
     */
    private boolean hasRatingValue() {
        return getRating().getValue() > 0;
    }

    private void dismissFragment() {
        final CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.hideKeyboard();
        }
    }

    /**
     * RetryAction's executePresenter() calls loadSurvey(), so construction always begins the
     * configuration request.
     */
    private void initAction() {
        action = new RegularRatingAction.RetryAction();
        action.executePresenter(this);
    }

    /**
     * Re-rating means the profile has an external rating with a non-empty current-user rating id;
     * without a configuration or external rating it is false.
     */
    private boolean isReRating() {
        if (ratingConfiguration != null) {
            final RatingInfo externalRating = ratingConfiguration.getProfile().getExternalRating();
            if (externalRating != null) {
                return !TextUtils.isEmpty(externalRating.getCurrentUserRatingId());
            }
        }
        return false;
    }

    private void showTitleState() {
        setAction(new RegularRatingAction.ShowTitleAction());
    }

    private void showPromptState() {
        setAction(new RegularRatingAction.ShowPromptAction());
    }

    /**
     * Success path of both create and update. The server's rating and survey replace local state,
     * then the state machine chooses the next action starting from the loader action that is
     * current.
     */
    private void onRatingLoaded(RegularRating rating, Survey survey) {
        this.rating = rating;
        this.survey = survey;

        trackRatingShown();

        setAction(stateMachine.nextState(action, this.rating, survey));
    }

    private void showThanksState() {
        setAction(new RegularRatingAction.ShowSharingAction());
    }

    /**
     * Goes through ShowMessageAction, which shows the text as a toast and then finishes the
     * fragment; ErrorCallback reaches this on network failure.
     */
    private void showNetworkError() {
        final String message = context.getString(R.string.popup_text_network_error);
        setAction(new RegularRatingAction.ShowMessageAction(message));
    }

    /**
     * Same as above with the generic text; ErrorCallback reaches this on unknown failures.
     */
    private void showGenericError() {
        final String message = context.getString(R.string.popup_text_generic_error);
        setAction(new RegularRatingAction.ShowMessageAction(message));
    }

    /**
     * The loaded rating's id goes to the local model, created here when nothing has created it yet,
     * so the update that follows targets it.
     */
    private void onEntityLoaded(SimpleRatingEntity entity) {
        simpleRating = entity;
        getRating().setId(simpleRating.getId());
        // With the existing rating in place, the editable form is shown.
        setAction(new RegularRatingAction.SubmitAction());
    }

    /**
     * Tracking runs after the field is set so that getUserType() and getActionName() read the new
     * configuration. A re-rating waits for the user's existing rating before the form appears; a
     * first rating shows the form at once.
     */
    private void onConfigLoaded(RegularRatingConfiguration config) {
        ratingConfiguration = config;
        trackRatingOpened();
        if (isReRating()) {
            fetchCurrentUserRating();
        } else {
            setAction(new RegularRatingAction.SubmitAction());
        }
    }

    /**
     * Every state change goes through here; the action is stored before updateView runs so the
     * fragment sees the new one.
     */
    private void setAction(RegularRatingAction action) {
        this.action = action;
        this.refreshFragment();
    }

    /**
     * True only in USER_CHOOSES mode with a 1 or 2.
     */
    private boolean isUserChoosesPrivate() {
        final int rating = (int) getRating().getValue();
        final RegularRatingConfiguration config = ratingConfiguration;
        final boolean privateMode = config != null && config.getRatingMode() == RegularRatingMode.USER_CHOOSES;
        final boolean negativeRating = rating == 1 || rating == 2;
        return privateMode && negativeRating;
    }

    private void showCommentError() {
        final CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showCommentTooShortError();
        }
    }

    private void showMessage(String message) {
        final CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showToast(message);
        }
    }

    private void showEmptyState() {
        final CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.checkPrivateRating();
        }
    }

    private void showSelectPrompt() {
        final CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showToast(context.getString(R.string.create_regular_rating_select_a_rating));
        }
    }

    /**
     * Runs after each star change. Example: USER_CHOOSES with 2 calls checkPrivacyConfiguration
     * and leaves the private flag unchanged; NEGATIVE_PRIVATE with 1 calls checkPrivateRating and
     * sets the flag; NEGATIVE_PRIVATE with 4 clears it.
     */
    private void continueAfterRating() {
        if (isUserChoosesPrivate()) {
            showRatingScreen();
        } else if (shouldBePrivate()) {
            showEmptyState();
            setPrivate(true);
        } else {
            setPrivate(false);
        }
    }

    /**
     * Shows the confirm-terms dialog; validateInput() reaches it only when both the value and the
     * comment pass.
     */
    private void hideProgress() {
        final CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showConfirmTermsDialog();
        }
    }

    /**
     * Rebinds the rate button, whose label getSubmitLabel() derives from the private flag.
     */
    private void refreshView() {
        final CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.bindRateButton();
        }
    }

    private void showRatingScreen() {
        final CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.checkPrivacyConfiguration();
        }
    }

    /**
     * The id set in onEntityLoaded() selects which rating the server updates; the response goes to
     * SubmitCallback, as for creation.
     */
    private void submitRatingUpdate() {
        setAction(new RegularRatingAction.ShowLoaderAction());
        getRating();
        new RatingRequests().updateRegularRating(getRating(), new SubmitCallback(this));
    }

    /**
     * The minimum comes from an integer resource. Example: with a minimum of 20, a 19-character
     * comment fails and a 20-character one passes.
     */
    private boolean isCommentTooShort() {
        return getRating().getCommentLength() < context.getResources().getInteger(R.integer.min_length_comment);
    }

    private void refreshFragment() {
        final CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.updateView();
        }
    }

    /**
     * Shows the full loading state, then requests the configuration; ConfigCallback continues in
     * onConfigLoaded() or ends the screen on failure.
     */
    void loadSurvey() {
        setAction(new RegularRatingAction.PrivateToggleAction());
        new ProfileRequests().getRegularRatingConfiguration2(ratingId, new ConfigCallback(this));
    }

    /**
     * Prefers the server's existing comment while re-rating. It reads the field directly so no
     * empty model is created, and returns "" when nothing exists.
     */
    String getCommentText() {
        if (isReRating() && simpleRating != null) {
            return simpleRating.getComment();
        } else if (rating != null){
            return rating.getComment();
        }
        return "";
    }

    RegularRatingConfiguration getConfiguration() {
        return ratingConfiguration;
    }

    double getEarnedPoints() {
        return getRating().getEarnedPoints();
    }

    /**
     * Returns null before any rating exists; it avoids getRating() so none is created.
     */
    ExternalRatingProvider getExternalProvider() {
        final GenericRating rating = this.rating;
        return rating != null ? rating.getExternalRatingProvider() : null;
    }

    /**
     * Four labels are checked in order: re-rate privately, re-rate, rate privately, then rate.
     */
    String getSubmitLabel() {
        if (isReRating() && getRating().isPrivate()) {
            return context.getString(R.string.create_regular_rating_re_rate_privately);
        } else if (isReRating()) {
            return context.getString(R.string.create_regular_rating_re_rate);
        } else if (getRating().isPrivate()) {
            return context.getString(R.string.create_regular_rating_rate_privately);
        }
        return context.getString(R.string.create_regular_rating_rate);
    }

    /**
     * Lazy creation lets setters run before any load completes.
     */
    RegularRating getRating() {
        if (rating == null) {
            rating = new RegularRating();
        }
        return rating;
    }

    String getRatingId() {
        return getRating().getId();
    }

    /**
     * Example: while re-rating with the entity loaded, a value of 4 returns 4 and a null value
     * returns -1. Otherwise the local value is cast to int, and 0 is returned when no model
     * exists.
     */
    int getRatingValue() {
        double rating = 0;
        if (simpleRating != null && isReRating()) {
            rating = simpleRating.getValue() != null ? simpleRating.getValue().doubleValue() : -1;
        } else if (this.rating != null) {
            rating = this.rating.getValue();
        }
        return (int) rating;
    }

    RegularRatingAction getAction() {
        return action;
    }

    String getUserName() {
        if (ratingConfiguration != null) {
            final User user = ratingConfiguration.getProfile().getUser();
            if (user != null) {
                return user.getName();
            }
        }
        return "";
    }

    String getUserFullName() {
        if (ratingConfiguration != null) {
            final User user = ratingConfiguration.getProfile().getUser();
            if (user != null) {
                return user.getFullName();
            }
        }
        return "";
    }

    /**
     * Re-runs the state machine with the current action, rating and survey; it does nothing until
     * a rating exists.
     */
    void refreshAction() {
        if (rating != null) {
            setAction(stateMachine.nextState(action, rating, survey));
        }
    }

    void setComment(String comment) {
        getRating().setComment(comment);
    }

    /**
     * Returns to the editable form through SubmitAction.
     */
    void showEditingStatePublic() {
        setAction(new RegularRatingAction.SubmitAction());
    }

    void setLocation(Location location) {
        getRating().setLocation(location);
    }

    /**
     * Applies ResetFormAction, which shows the Play Services error and rebinds the form data.
     */
    void showLocationState() {
        setAction(new RegularRatingAction.ResetFormAction());
    }

    void showLocationDenied() {
        showMessage(context.getString(R.string.create_regular_rating_location_permission_denied));
    }

    /**
     * Refreshes the rate button so its label follows the new flag.
     */
    void setPrivate(boolean isPrivate) {
        getRating().setPrivate(isPrivate);
        refreshView();
    }

    /**
     * Lets the current action act when the view attaches; SubmitAction runs validateInput() here,
     * and the other actions do nothing.
     */
    void attachView() {
        action.attachPresenter(this);
    }

    /**
     * The value is stored first because the privacy decision reads it back.
     */
    void setRatingValue(int value) {
        getRating().setValue(value);
        continueAfterRating();
    }

    /**
     * Re-rating updates the existing rating; otherwise a new rating is created for the configured
     * profile.
     */
    void submit() {
        if (isReRating()) {
            submitRatingUpdate();
        } else {
            createRating();
        }
    }

    /**
     * Called from onRatingLoaded(), so the event is logged only after the server returned the
     * rating.
     */
    private void trackRatingShown() {
        AppController.analytics().logRatingSubmitted(getUserType(), getActionName());
    }

    private void trackRatingOpened() {
        AppController.analytics().logRatingOpened(getUserType(), getActionName());
    }

    /**
     * Hides the keyboard, then checks in order: a value must be chosen, then the comment must be
     * long enough. Only when both pass is the terms dialog shown.
     */
    void validateInput() {
        dismissFragment();

        if (!hasRatingValue()) {
            showSelectPrompt();
        } else if (isCommentTooShort()) {
            showCommentError();
        } else {
            hideProgress();
        }
    }

    /**
     * Answers create and update requests. Each failure maps to an action whose applyInput shows
     * the matching message, and unlike ErrorCallback these keep the fragment open; success goes to
     * onRatingLoaded().
     */
    private static class SubmitCallback extends PresenterCallback implements RatingRequests.RegularRatingDetailCallback {

        private SubmitCallback(CreateRegularRatingPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onNetworkFailure2() {
            // With no presenter there is nothing to update, so the result is dropped.
            final CreateRegularRatingPresenter presenter = (CreateRegularRatingPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showTitleState();
            }
        }

        @Override
        public void onUnknownFailure2(Exception e) {
            // Logs the exception when one is given, then shows the generic error state on the open
            // form.
            if (e != null) {
                Logger.instance.logError(this.getClass().getSimpleName(), e);
            }
            final CreateRegularRatingPresenter presenter = (CreateRegularRatingPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showPromptState();
            }
        }

        @Override
        public void onRegularRatingLoaded(RegularRating rating, Survey survey, RatingDetailConfiguration configuration) {
            final CreateRegularRatingPresenter presenter = (CreateRegularRatingPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.onRatingLoaded(rating, survey);
            }
        }

        @Override
        public void onMaxNumberOfRatingsExceeded2() {
            final CreateRegularRatingPresenter presenter = (CreateRegularRatingPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showThanksState();
            }
        }
    }

    /**
     * Receives the user's existing rating for re-rating; failures are handled by ErrorCallback,
     * and the max-ratings answer changes nothing.
     */
    private static class RatingEntityCallback extends ErrorCallback implements RatingRequests.SimpleRatingCallback {

        private RatingEntityCallback(CreateRegularRatingPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onMaxNumberOfRatingsExceeded2() {
        }

        @Override
        public void onSuccess(SimpleRatingEntity entity) {
            final CreateRegularRatingPresenter presenter = (CreateRegularRatingPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.onEntityLoaded(entity);
            }
        }
    }

    /**
     * Receives the configuration requested by loadSurvey().
     */
    private static class ConfigCallback extends ErrorCallback implements ProfileRequests.RegularRatingConfigurationCallback2 {

        private ConfigCallback(CreateRegularRatingPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onRegularConfigurationLoaded(RegularRatingConfiguration configuration) {
            final CreateRegularRatingPresenter presenter = (CreateRegularRatingPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.onConfigLoaded(configuration);
            }
        }
    }

    /**
     * Shared failure handling for the loading steps; both failures end in a ShowMessageAction,
     * which shows a toast and finishes the fragment.
     */
    private static abstract class ErrorCallback extends PresenterCallback {

        private ErrorCallback(CreateRegularRatingPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onNetworkFailure2() {
            final CreateRegularRatingPresenter presenter = (CreateRegularRatingPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showNetworkError();
            }
        }

        @Override
        public void onUnknownFailure2(Exception e) {
            if (e != null) {
                Logger.instance.logError(ErrorCallback.this.getClass().getSimpleName(), e);
            }
            final CreateRegularRatingPresenter presenter = (CreateRegularRatingPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showGenericError();
            }
        }
    }
}
