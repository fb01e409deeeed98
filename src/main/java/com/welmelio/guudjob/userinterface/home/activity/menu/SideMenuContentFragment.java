/*
 * Builds the side drawer's menu body and decides which entries are visible. The owner pushes a
 * user, the enabled products, a permission flag and extra links through bindData, and updateViews
 * then reapplies visibility and labels to every bound view. A click on a product entry forwards a
 * section and an argument Bundle to the NavigationCallback. Other clicks first call closeDrawer
 * and then start an activity or a chooser intent themselves. The bound view fields exist only
 * between onCreateView and onDestroyView, and updateViews writes to them, so updateViews must run
 * inside that window.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.ext.FragmentExtensionsKt;
import app.navigation.NavigationCallback;
import app.sidemenu.MenuLinkAdapter;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.android.models.MenuLink;
import com.welmelio.guudjob.android.models.SidebarAvailableProducts;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.userinterface.home.activity.HomeActivityListener;
import com.welmelio.guudjob.userinterface.home.activity.menu.item.SideMenuItemView;
import com.welmelio.guudjob.userinterface.opensourceinfo.OpenSourceInfoActivity;
import com.welmelio.guudjob.userinterface.ranking.RankingActivity;
import com.welmelio.guudjob.userinterface.ranking.rated.JobRankingActivity;
import com.welmelio.guudjob.userinterface.setting.SettingsActivity;
import com.welmelio.guudjob.userinterface.user.logout.LogoutActivity;

import org.greenrobot.eventbus.EventBus;
import events.ProductsUpdatedEvent;

import java.util.List;

/**
 * The state fields (user, products, canViewProducts, menuLinks) outlive the view, so a recreated
 * view is rebuilt from them in onCreateView.
 */
public class SideMenuContentFragment extends Fragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set to null again by
     * unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.side_menu_content_acknowledgements) SideMenuItemView acknowledgementsView;
    @BindView(R.id.side_menu_content_communication) SideMenuItemView communicationView;
    @BindView(R.id.side_menu_content_feedback) SideMenuItemView feedbackView;
    @BindView(R.id.side_menu_content_instructions_button) View instructionsView;
    @BindView(R.id.side_menu_content_job_ranking_button) View jobRankingView;
    @BindView(R.id.side_menu_content_logout) View logoutView;
    @BindView(R.id.side_menu_content_onboarding) SideMenuItemView onboardingView;
    @BindView(R.id.side_menu_content_pending_surveys) SideMenuItemView pendingSurveysView;
    @BindView(R.id.side_menu_content_ranking_button) View rankingView;
    @BindView(R.id.side_menu_content_suggestions) SideMenuItemView suggestionsView;
    @BindView(R.id.side_menu_content_trainings) SideMenuItemView trainingsView;
    @BindView(R.id.side_menu_content_version) TextView versionView;
    @BindView(R.id.recMenuLinks) RecyclerView recMenuLinks;
    /**
     * The adapter is created with the fragment rather than the view, so links set before
     * setupMenuList attaches it are still shown once it is attached.
     */
    private MenuLinkAdapter adapter = new MenuLinkAdapter();

    private Unbinder unbinder;

    /**
     * When this is null, the click handlers that route through it and closeDrawer do nothing.
     */
    private NavigationCallback listener;

    private User user;

    private SidebarAvailableProducts products;

    /**
     * This flag works both ways: when true, product entries may show and the two ranking buttons
     * hide; when false, only the ranking buttons show.
     */
    private boolean canViewProducts;

    private List<MenuLink> menuLinks;


    // Factory

    static SideMenuContentFragment newInstance() {
        return new SideMenuContentFragment();
    }


    // Private

    private void bindAcknowledgements() {

        // Without products the entry keeps whatever visibility and label it already had, which at
        // first is the layout's default.
        if (products == null) return;

        // The entry is shown if either recognition or review is enabled. For example, recognition
        // false and review true still shows it, labelled with the recognition name.
        boolean showAcknowledgements = products.getRecognition().getShow() || products.getReview().getShow();

        acknowledgementsView.setVisibility(showAcknowledgements && canViewProducts ? View.VISIBLE : View.GONE);
        acknowledgementsView.setText(products.getRecognition().getName());
    }

    private void bindJobRanking() {
        // This is the inverse of the product gate: the entry is visible only when canViewProducts
        // is false.
        jobRankingView.setVisibility(!canViewProducts ? View.VISIBLE : View.GONE);
    }

    private void bindRanking() {
        rankingView.setVisibility(!canViewProducts ? View.VISIBLE : View.GONE);
    }

    private void bindCommunication() {
        if (products == null) return;

        communicationView.setVisibility(products.getCommunication().getShow() && canViewProducts ? View.VISIBLE : View.GONE);
        communicationView.setText(products.getCommunication().getName());
    }

    private void bindSuggestions() {
        if (products == null) return;

        suggestionsView.setVisibility(products.getSuggestionBox().getShow() && canViewProducts ? View.VISIBLE : View.GONE);
        suggestionsView.setText(products.getSuggestionBox().getName());
    }

    private void bindFeedback() {
        if (products == null) return;

        feedbackView.setVisibility(products.getPerformanceEvaluation().getShow() && canViewProducts ? View.VISIBLE : View.GONE);
        feedbackView.setText(products.getPerformanceEvaluation().getName());
    }

    private void bindLogout() {
        // Visibility comes only from the app-wide flag and does not depend on products or
        // canViewProducts.
        boolean showLogout = Guudjob.isLogoutEnabled();
        logoutView.setVisibility(showLogout ? View.VISIBLE : View.GONE);
    }

    private void bindTrainings() {
        if (products == null) return;

        trainingsView.setVisibility(products.getKeepLearning().getShow() && canViewProducts ? View.VISIBLE : View.GONE);
        trainingsView.setText(products.getKeepLearning().getName());
    }

    private void bindOnboarding() {
        if (products == null) return;

        onboardingView.setVisibility(products.getOnboarding().getShow() && canViewProducts ? View.VISIBLE : View.GONE);
        onboardingView.setText(products.getOnboarding().getName());
    }

    private void bindPendingSurveys() {
        if (products == null) return;

        pendingSurveysView.setVisibility(products.getAvailablePushSurveys().getShow() && canViewProducts ? View.VISIBLE : View.GONE);
        pendingSurveysView.setText(products.getAvailablePushSurveys().getName());
    }

    private void bindMenuLinks() {
        // A null or empty list returns early, so the adapter keeps the links it had from an
        // earlier call instead of being cleared.
        if(menuLinks == null || menuLinks.isEmpty())
            return;
        adapter.setItems(menuLinks);
    }

    private void bindInstructions() {
        // Unlike the other product binders, a null products value actively hides this button
        // rather than leaving it unchanged.
        instructionsView.setVisibility(products != null && products.getInstructionsUrl().getShow() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.side_menu_content_instructions_button)
    void onInstructionsClick() {
        // The URL comes from the name of the instructions entry. If products or that name is null,
        // the click does nothing.
        String url = products != null ? products.getInstructionsUrl().getName() : null;
        if (url != null) {
            FragmentExtensionsKt.openUrl(this, url, false);
        }
    }

    @OnClick(R.id.side_menu_content_logout)
    void onLogoutClick() {
        startActivity(new Intent(requireContext(), LogoutActivity.class));
    }

    private void closeDrawer() {
        if (listener != null) {
            // Reports navigation with no section and no arguments. Each handler that then leaves
            // the drawer for another screen calls this first.
            listener.onNavigate(null, null);
        }
    }

    private void showVersion() {
        // The version label is a fixed string with a "v" prefix and does not come from package
        // metadata.
        versionView.setText(String.format("v%s", "3.101.4"));
    }

    /**
     * Each binder touches only its own view, so the order here does not matter. Calling all of
     * them lets one call refresh the whole menu after bindData.
     */
    private void updateViews() {
        bindAcknowledgements();
        bindCommunication();
        bindSuggestions();
        bindFeedback();
        bindOnboarding();
        bindTrainings();
        bindPendingSurveys();
        bindInstructions();
        bindLogout();
        bindMenuLinks();
        bindRanking();
        bindJobRanking();
    }

    private void setupMenuList() {
        recMenuLinks.setAdapter(adapter);
        // Nested scrolling is turned off so the list does not take nested scroll gestures away
        // from its parent.
        recMenuLinks.setNestedScrollingEnabled(false);
        // The layout manager is set after the adapter, and both are in place before the first
        // layout pass.
        recMenuLinks.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    // UI events

    @OnClick(R.id.side_menu_content_acknowledgements)
    void onAcknowledgementsSelected() {
        if (listener != null) {
            Bundle arguments = new Bundle();
            // Without products the Bundle stays empty, so the receiver gets no tab flags at all.
            if (products != null) {
                // The two flags mirror the checks in bindAcknowledgements, so only the tabs whose
                // product is enabled are requested.
                arguments.putBoolean("show_coworkers_tab", products.getRecognition().getShow());
                arguments.putBoolean("show_clients_tab", products.getReview().getShow());
            }
            listener.onNavigate(HomeActivityListener.SideMenuSection.ACKNOWLEDGEMENTS, arguments);
        }
    }

    @OnClick(R.id.side_menu_content_communication)
    void onCommunicationSelected() {
        if (listener != null) {
            listener.onNavigate(HomeActivityListener.SideMenuSection.COMMUNICATION, null);
        }
    }

    @OnClick(R.id.side_menu_content_suggestions)
    void onSuggestionsSelected() {
        if (listener != null) {
            Bundle arguments = new Bundle();
            // The title is the suggestion box's display name, or null when products have not
            // arrived yet.
            arguments.putString("title", products != null ? products.getSuggestionBox().getName() : null);
            listener.onNavigate(HomeActivityListener.SideMenuSection.SUGGESTIONS, arguments);
        }
    }

    @OnClick(R.id.side_menu_content_feedback)
    void onFeedbackSelected() {
        if (listener != null) {
            listener.onNavigate(HomeActivityListener.SideMenuSection.FEEDBACK, null);
        }
    }

    @OnClick(R.id.side_menu_content_onboarding)
    void onOnboardingItemSelected() {
        if (listener != null) {
            // An empty Bundle is passed here rather than null, unlike the communication and
            // feedback handlers.
            Bundle arguments = new Bundle();
            listener.onNavigate(HomeActivityListener.SideMenuSection.ONBOARDINGS, arguments);
        }
    }

    @OnClick(R.id.side_menu_content_trainings)
    void onTrainingItemSelected() {
        if (listener != null) {
            Bundle arguments = new Bundle();
            listener.onNavigate(HomeActivityListener.SideMenuSection.TRAININGS, arguments);
        }
    }

    @OnClick(R.id.side_menu_content_pending_surveys)
    void onPendingSurveysSelected() {
        if (listener != null) {
            Bundle arguments = new Bundle();
            arguments.putString("title", products != null ? products.getAvailablePushSurveys().getName() : null);
            listener.onNavigate(HomeActivityListener.SideMenuSection.PENDING_SURVEYS, arguments);
        }
    }

    @OnClick(R.id.side_menu_content_ranking_button)
    void onRankingItemSelected() {
        closeDrawer();
        // The user id comes from the user stored by bindData, so this button depends on bindData
        // having supplied a user.
        RankingActivity.Launcher.launch(this, user.getId());
    }

    @OnClick(R.id.side_menu_content_job_ranking_button)
    void onJobRankingItemSelected() {
        closeDrawer();
        JobRankingActivity.Launcher.launch(this, user.getId());
    }

    @OnClick(R.id.side_menu_content_settings_button)
    void onSettingsButtonClick() {
        closeDrawer();
        SettingsActivity.Companion.start(this);
    }

    @OnClick(R.id.side_menu_content_rate_app_button)
    void onRateAppButtonClick() {
        closeDrawer();

        // The store link is built from the running package name, so each build flavour points to
        // its own listing.
        String storeUrl = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();

        // A null chooser title makes the system show its default chooser heading.
        Intent rateIntent = Intent.createChooser(
                new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)),
                null
        );

        startActivity(rateIntent);
    }

    @OnClick(R.id.side_menu_content_invite_people_button)
    void onInvitePeopleButtonClick() {
        closeDrawer();

        // The plain-text share carries a subject and a body that are both read from string
        // resources.
        Intent shareIntent = Intent.createChooser(
                new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_subject))
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_url)),
                null
        );

        startActivity(shareIntent);
    }

    @OnClick(R.id.side_menu_content_open_source_button)
    void onOpenSourceButtonClick() {
        closeDrawer();
        startActivity(new Intent(getActivity(), OpenSourceInfoActivity.class));
    }

    @OnClick(R.id.side_menu_content_contact_button)
    void onContactButtonClick() {
        closeDrawer();

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The mailto URI together with ACTION_SENDTO limits the targets to email apps, and the
        // address comes from a string resource.
        intent.setData(Uri.parse("mailto:" + getString(R.string.contact_mail_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_mail_subject));

        startActivity(Intent.createChooser(intent, null));
    }

    @OnClick(R.id.side_menu_content_help_button)
    void onHelpButtonClick() {
        closeDrawer();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_url)));
        startActivity(Intent.createChooser(intent, null));
    }


    // Fragment

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_side_menu_content, container, false);
        // The Unbinder is kept so onDestroyView can release the view references and click
        // listeners.
        unbinder = ButterKnife.bind(this, view);

        showVersion();

        // The menu is rebuilt from whatever state bindData stored before this view existed.
        updateViews();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and layout manager are attached here, after onCreateView has already run
        // updateViews and possibly filled the adapter.
        setupMenuList();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so no bind method may run after this until onCreateView
        // binds them again.
        unbinder.unbind();
        unbinder = null;
    }


    // Package

    void setListener(NavigationCallback listener) {
        this.listener = listener;
    }

    /**
     * This stores all four values before updating, so later clicks and view recreation see the
     * same state. It writes to the views straight away, so it needs the view to exist.
     */
    void bindData(User user, SidebarAvailableProducts products, boolean canViewProducts, List<MenuLink> menuLinks) {
        this.user = user;
        this.products = products;
        this.canViewProducts = canViewProducts;
        this.menuLinks = menuLinks;

        updateViews();

        if (products != null) {
            // The event goes to the default EventBus only after the views are updated, and only
            // for a non-null products value.
            EventBus.getDefault().post(new ProductsUpdatedEvent(products));
        }
    }

}
