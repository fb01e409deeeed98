/*
 * Connects the side menu fragment's view fields and click handlers to the inflated layout, and
 * later releases them. ButterKnife.bind in the fragment's onCreateView returns an instance of this
 * Unbinder. The constructor looks up each required view by id, casts it to the field's type,
 * stores it in the fragment, and attaches a debounced listener that calls the matching fragment
 * method. It also keeps its own reference to every clickable view, so unbind can detach the
 * listeners even after the fragment's fields are cleared. unbind may run only once per instance; a
 * second call throws.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.home.activity.menu.item.SideMenuItemView;

public class SideMenuContentFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound. It is non-null from construction until unbind, and unbind uses it
     * as its "already cleared" marker.
     */
    private SideMenuContentFragment target;

    /**
     * These are private references to every view that got a click listener. They are used only by
     * unbind to remove the listeners.
     */
    private View acknowledgementsButton;
    private View communicationButton;
    private View suggestionsButton;
    private View feedbackButton;
    private View onboardingButton;
    private View trainingsButton;
    private View pendingSurveysButton;
    private View instructionsButton;
    private View logoutButton;
    private View rankingButton;
    private View jobRankingButton;
    private View settingsButton;
    private View rateAppButton;
    private View invitePeopleButton;
    private View openSourceButton;
    private View contactButton;
    private View helpButton;


    // Public
    // Constructors

    public SideMenuContentFragment_ViewBinding(final SideMenuContentFragment target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.side_menu_content_acknowledgements, "field 'acknowledgementsView' and method 'onAcknowledgementsSelected'");
        // castView checks that the found view really is a SideMenuItemView and reports the field
        // name if it is not.
        target.acknowledgementsView = Utils.castView(view, R.id.side_menu_content_acknowledgements, "field 'acknowledgementsView'", SideMenuItemView.class);
        // The same view object serves both as the fragment's field and as the listener holder that
        // unbind must clear.
        acknowledgementsButton = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap runs the fragment
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onAcknowledgementsSelected();
            }
        });

        view = Utils.findRequiredView(source, R.id.side_menu_content_communication, "field 'communicationView' and method 'onCommunicationSelected'");
        target.communicationView = Utils.castView(view, R.id.side_menu_content_communication, "field 'communicationView'", SideMenuItemView.class);
        communicationButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onCommunicationSelected();
            }
        });

        view = Utils.findRequiredView(source, R.id.side_menu_content_suggestions, "field 'suggestionsView' and method 'onSuggestionsSelected'");
        target.suggestionsView = Utils.castView(view, R.id.side_menu_content_suggestions, "field 'suggestionsView'", SideMenuItemView.class);
        suggestionsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onSuggestionsSelected();
            }
        });

        view = Utils.findRequiredView(source, R.id.side_menu_content_feedback, "field 'feedbackView' and method 'onFeedbackSelected'");
        target.feedbackView = Utils.castView(view, R.id.side_menu_content_feedback, "field 'feedbackView'", SideMenuItemView.class);
        feedbackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onFeedbackSelected();
            }
        });

        view = Utils.findRequiredView(source, R.id.side_menu_content_onboarding, "field 'onboardingView' and method 'onOnboardingItemSelected'");
        target.onboardingView = Utils.castView(view, R.id.side_menu_content_onboarding, "field 'onboardingView'", SideMenuItemView.class);
        onboardingButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onOnboardingItemSelected();
            }
        });

        view = Utils.findRequiredView(source, R.id.side_menu_content_trainings, "field 'trainingsView' and method 'onTrainingItemSelected'");
        target.trainingsView = Utils.castView(view, R.id.side_menu_content_trainings, "field 'trainingsView'", SideMenuItemView.class);
        trainingsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onTrainingItemSelected();
            }
        });

        view = Utils.findRequiredView(source, R.id.side_menu_content_pending_surveys, "field 'pendingSurveysView' and method 'onPendingSurveysSelected'");
        target.pendingSurveysView = Utils.castView(view, R.id.side_menu_content_pending_surveys, "field 'pendingSurveysView'", SideMenuItemView.class);
        pendingSurveysButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onPendingSurveysSelected();
            }
        });

        view = Utils.findRequiredView(source, R.id.side_menu_content_instructions_button, "field 'instructionsView' and method 'onInstructionsClick'");
        // Fields declared as plain View need no cast, so the found view is assigned directly.
        target.instructionsView = view;
        instructionsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onInstructionsClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.side_menu_content_logout, "field 'logoutView' and method 'onLogoutClick'");
        target.logoutView = view;
        logoutButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onLogoutClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.side_menu_content_ranking_button, "field 'rankingView' and method 'onRankingItemSelected'");
        target.rankingView = view;
        rankingButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onRankingItemSelected();
            }
        });

        view = Utils.findRequiredView(source, R.id.side_menu_content_job_ranking_button, "field 'jobRankingView' and method 'onJobRankingItemSelected'");
        target.jobRankingView = view;
        jobRankingButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onJobRankingItemSelected();
            }
        });

        // These two views only need a field and no click handler, so the lookup and cast are done
        // in one call.
        target.versionView = Utils.findRequiredViewAsType(source, R.id.side_menu_content_version, "field 'versionView'", TextView.class);
        target.recMenuLinks = Utils.findRequiredViewAsType(source, R.id.recMenuLinks, "field 'recMenuLinks'", RecyclerView.class);

        // From here on, each view binds only a method and has no fragment field, so the reference
        // stored here is the only handle unbind has on it.
        settingsButton = Utils.findRequiredView(source, R.id.side_menu_content_settings_button, "method 'onSettingsButtonClick'");
        settingsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onSettingsButtonClick();
            }
        });

        rateAppButton = Utils.findRequiredView(source, R.id.side_menu_content_rate_app_button, "method 'onRateAppButtonClick'");
        rateAppButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onRateAppButtonClick();
            }
        });

        invitePeopleButton = Utils.findRequiredView(source, R.id.side_menu_content_invite_people_button, "method 'onInvitePeopleButtonClick'");
        invitePeopleButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onInvitePeopleButtonClick();
            }
        });

        openSourceButton = Utils.findRequiredView(source, R.id.side_menu_content_open_source_button, "method 'onOpenSourceButtonClick'");
        openSourceButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onOpenSourceButtonClick();
            }
        });

        contactButton = Utils.findRequiredView(source, R.id.side_menu_content_contact_button, "method 'onContactButtonClick'");
        contactButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onContactButtonClick();
            }
        });

        helpButton = Utils.findRequiredView(source, R.id.side_menu_content_help_button, "method 'onHelpButtonClick'");
        helpButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onHelpButtonClick();
            }
        });
    }

    /**
     * The teardown order is: guard, drop the target, clear the fragment fields, then detach each
     * listener.
     */
    @Override public void unbind() {
        SideMenuContentFragment target = this.target;
        // A second unbind, or unbind on an instance whose target was already dropped, fails here
        // instead of dereferencing null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the rest of the work, so even a partly failed teardown
        // cannot be repeated.
        this.target = null;

        // Clearing the fragment's fields means any bind method that runs after onDestroyView will
        // find null views.
        target.acknowledgementsView = null;
        target.communicationView = null;
        target.suggestionsView = null;
        target.feedbackView = null;
        target.onboardingView = null;
        target.trainingsView = null;
        target.pendingSurveysView = null;
        target.instructionsView = null;
        target.logoutView = null;
        target.rankingView = null;
        target.jobRankingView = null;
        target.versionView = null;
        target.recMenuLinks = null;

        // Removing each listener drops the view's reference to the anonymous class, which holds
        // the fragment through the captured target.
        acknowledgementsButton.setOnClickListener(null);
        acknowledgementsButton = null;
        communicationButton.setOnClickListener(null);
        communicationButton = null;
        suggestionsButton.setOnClickListener(null);
        suggestionsButton = null;
        feedbackButton.setOnClickListener(null);
        feedbackButton = null;
        onboardingButton.setOnClickListener(null);
        onboardingButton = null;
        trainingsButton.setOnClickListener(null);
        trainingsButton = null;
        pendingSurveysButton.setOnClickListener(null);
        pendingSurveysButton = null;
        instructionsButton.setOnClickListener(null);
        instructionsButton = null;
        logoutButton.setOnClickListener(null);
        logoutButton = null;
        rankingButton.setOnClickListener(null);
        rankingButton = null;
        jobRankingButton.setOnClickListener(null);
        jobRankingButton = null;
        settingsButton.setOnClickListener(null);
        settingsButton = null;
        rateAppButton.setOnClickListener(null);
        rateAppButton = null;
        invitePeopleButton.setOnClickListener(null);
        invitePeopleButton = null;
        openSourceButton.setOnClickListener(null);
        openSourceButton = null;
        contactButton.setOnClickListener(null);
        contactButton = null;
        helpButton.setOnClickListener(null);
        helpButton = null;
    }

}
