/*
 * Shows the user's notifications in a pull-to-refresh list and opens a screen when a row's action
 * fires. A presenter built in createPresenter holds the notification data and state. updateView
 * applies that state to the fragment, and postUpdateList rebuilds the adapter items from the
 * presenter's list on a later UI pass. The refresh, scroll and row-action listeners are attached
 * in onResume and detached in onPause. Each of them reaches the presenter or fragment through a
 * weak reference, so a callback that arrives after collection does nothing.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import app.common.KeyboardUtils;
import app.common.ProgressHelper;
import app.common.ActivityNavigator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.Analytics;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.notification.UserNotification;
import com.welmelio.guudjob.userinterface.agileFeedback.AgileFeedbackToDoListActivity;
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity;
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity;
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity;
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity;
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity;
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity;
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity;
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity;
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity;
import com.welmelio.guudjob.userinterface.rating.push.PushSurveyActivity;
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity;

import decoration.SpacingItemDecoration;
import notificationlistener.NotificationActionListener;
import session.SessionManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserNotificationsFragment extends OldPresenterFragment {

    /**
     * Holds the Analytics singleton; openEditUser is its only user, recording that the edit screen
     * was opened.
     */
    private final Analytics session = Analytics.getInstance();

    /**
     * The bound views are set by ButterKnife in onCreateView and set back to null by
     * unbinder.unbind() in onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.notifications_recycler) RecyclerView recyclerView;

    @BindView(R.id.notification_swipe_to_refresh) SwipeRefreshLayout swipeRefreshView;

    @BindView(R.id.notifications_no_results) View noResultsView;

    /**
     * Created in setupRecyclerView and cleared in onDestroyView; setNotificationListener and
     * updateList check it for null, so calls made while no view exists do nothing.
     */
    private NotificationsAdapter notificationAdapter;

    /**
     * Cached by getScrollListener so that removeScrollListener takes off the same instance
     * addScrollListener added; nulled in onDestroyView so the next view gets a new one.
     */
    private ScrollListener scrollListener;

    private Unbinder unbinder;

    /**
     * Turns a pull-to-refresh gesture into a call to the presenter's onStart. The weak reference
     * does not keep the presenter alive, and once it is collected the gesture does nothing.
     */
    private static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        private final WeakReference<UserNotificationsPresenter> presenterRef;

        private RefreshListener(UserNotificationsPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onRefresh() {
            final UserNotificationsPresenter presenter = presenterRef.get();

            if (presenter != null) {
                presenter.onStart();
            }
        }

    }

    /**
     * On every scroll event, checks whether the last item is visible and, if so, calls the
     * presenter's onStop. It can fire many times while the end of the list stays on screen.
     */
    private static class ScrollListener extends RecyclerView.OnScrollListener {

        private final WeakReference<UserNotificationsPresenter> presenterRef;

        private ScrollListener(UserNotificationsPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            final UserNotificationsPresenter presenter = presenterRef.get();

            // The cast holds because setupRecyclerView installs a LinearLayoutManager.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (presenter != null && KeyboardUtils.isLastItemVisible(layoutManager)) {
                presenter.onStop();
            }

        }

    }

    public static Fragment newInstance() {
        return new UserNotificationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_user_notifications, container, false);

        // Binding must come before setupViews, which uses the bound recyclerView and
        // swipeRefreshView.
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding sets the bound views to null, and a second unbind on the same binding throws
        // IllegalStateException, so the reference is dropped right after.
        unbinder.unbind();

        unbinder = null;

        // Without an adapter, updateList and setNotificationListener skip their work until
        // setupRecyclerView runs again for a new view.
        notificationAdapter = null;

        scrollListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A completed push survey closes the hosting screen
        if (requestCode == 37 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        } else {
            // Every other request code or result goes to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listeners come off on pause and go back on in onResume, so no refresh, scroll or row
        // action reaches the presenter or fragment while it is paused.
        setRefreshListener(null);

        removeScrollListener();

        setNotificationListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new RefreshListener and NotificationActionHandler are made on each resume. The scroll
        // listener is reused from getScrollListener, and its removal in onPause keeps it from
        // being added twice.
        setRefreshListener(new RefreshListener(getPresenter()));

        addScrollListener();

        setNotificationListener(new NotificationActionHandler(this));
    }

    @Override
    protected BasePresenter createPresenter() {
        return new UserNotificationsPresenter(getActivity());
    }

    private void setupViews() {

        setupSwipeRefresh();

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        notificationAdapter = new NotificationsAdapter();

        // Fixed size tells the RecyclerView that adapter changes do not alter its own size, so it
        // need not re-measure itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(notificationAdapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0));
    }

    private void setupSwipeRefresh() {
        // A single color resource makes the refresh spinner use that one color.
        swipeRefreshView.setColorSchemeResources(R.color.primary);
    }

    /**
     * createPresenter always returns a UserNotificationsPresenter, and this cast relies on that.
     */
    private UserNotificationsPresenter getPresenter() {
        return (UserNotificationsPresenter) presenter;
    }

    private ScrollListener getScrollListener() {
        // Created lazily with the current presenter: the first onResume builds it, and later
        // pauses and resumes reuse it.
        if (scrollListener == null) {
            scrollListener = new ScrollListener(getPresenter());
        }

        return scrollListener;
    }

    private void setRefreshListener(RefreshListener refreshListener) {
        swipeRefreshView.setOnRefreshListener(refreshListener);
    }

    private void addScrollListener() {
        // Paired with removeScrollListener in onPause, which must receive this same cached
        // instance to take it off.
        recyclerView.addOnScrollListener(getScrollListener());
    }

    /**
     * Takes the handler type rather than the interface, and skips the call when the adapter is
     * gone after onDestroyView.
     */
    private void setNotificationListener(NotificationActionHandler notificationListener) {
        if (notificationAdapter != null) {
            notificationAdapter.setListener(notificationListener);
        }
    }

    private void removeScrollListener() {
        recyclerView.removeOnScrollListener(getScrollListener());
    }

    void setRefreshing(boolean refreshing) {
        swipeRefreshView.setRefreshing(refreshing);
    }

    void setRecyclerVisible(boolean visible) {
        // GONE removes the view from layout as well as hiding it, so a hidden view takes no space.
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setNoResultsVisible(boolean visible) {
        noResultsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void showSnackbar(String message) {
        // The snackbar is anchored on the recycler view, so it needs the view to be bound.
        ProgressHelper.showSnackbar(recyclerView, message);
    }

    /**
     * Applies the presenter's state to this fragment each time the base class updates the view.
     */
    @Override
    protected void updateView() {
        super.updateView();

        getPresenter().getState().applyFragmentState(this);
    }

    /**
     * Carries the refreshing flag to updateList on a later UI pass. The weak reference lets the
     * fragment be collected while the runnable waits in the queue, and the update is then skipped.
     */
    private static class UpdateListRunnable implements Runnable {

        private final WeakReference<UserNotificationsFragment> fragmentRef;

        private final boolean refreshing;

        private UpdateListRunnable(UserNotificationsFragment fragment, boolean refreshing) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.refreshing = refreshing;
        }

        @Override
        public void run() {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.updateList(refreshing);
            }
        }

    }

    void postUpdateList(boolean refreshing) {

        final UpdateListRunnable runnable = new UpdateListRunnable(this, refreshing);

        // View.post queues the runnable on the UI thread's message queue, so the adapter changes
        // on the main thread after the current pass rather than inside this call.
        recyclerView.post(runnable);
    }

    private void updateList(boolean refreshing) {
        // After onDestroyView the adapter is null and the call does nothing.
        if (notificationAdapter != null) {
            final List<UserNotification> userNotificationList = getPresenter().getNotifications();

            // refreshing picks createItemsWithFooter, and otherwise createItems is used. Both
            // build from the presenter's current notifications.
            final List<NotificationBaseItem> items = refreshing
                    ? NotificationItemFactory.createItemsWithFooter(userNotificationList)
                    : NotificationItemFactory.createItems(userNotificationList);

            notificationAdapter.setItems(items);
        }
    }

    /**
     * Implements every NotificationActionListener callback by resolving the fragment through a
     * weak reference and doing nothing once it is gone. The direct callbacks start an activity or
     * call a private fragment method, and several others only forward to another callback of this
     * class.
     */
    private static class NotificationActionHandler implements NotificationActionListener {

        private final WeakReference<UserNotificationsFragment> fragmentRef;

        private NotificationActionHandler(UserNotificationsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void openOpenRating(String ratingId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.openOpenRating(ratingId);
            }
        }

        @Override
        public void openInternalRating(String ratingId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.openInternalRating(ratingId);
            }
        }

        @Override
        public void openAttachment(String url) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.openAttachment(url);
            }
        }

        @Override
        public void openEditUser() {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.openEditUser();
            }
        }

        @Override
        public void openUserDetail() {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.openUserDetail();
            }
        }

        @Override
        public void openEmailApp() {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.openEmailApp();
            }
        }

        @Override
        public void openUrl(String url) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                // Uri.parse does not check the string. If no app handles the resulting intent,
                // the ActivityNotFoundException is caught and the tap does nothing.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }

        @Override
        public void openHomeRoom(String roomId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                final Bundle bundle = new Bundle();

                // The room id sits two levels deep: under ARG_DEFAULT_ROOM_ID in a Bundle, which
                // is itself stored under EXTRA_COMMUNICATION_BUNDLE.
                bundle.putString("ARG_DEFAULT_ROOM_ID", roomId);

                final Intent intent = new Intent(fragment.getContext(), HomeActivity.class);

                intent.putExtra("EXTRA_COMMUNICATION_BUNDLE", bundle);
                // NEW_TASK with CLEAR_TASK clears the current task before HomeActivity starts.
                // HomeActivity becomes the task's only activity, and the notification screen
                // leaves the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                fragment.startActivity(intent);
            }
        }

        @Override
        public void openChat(String chatId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.openChat(chatId);
            }
        }

        @Override
        public void openAcknowledgementDetail(String acknowledgementId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.openAcknowledgementDetail(acknowledgementId);
            }
        }

        @Override
        public void openEditableAcknowledgementDetail(String acknowledgementId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.openEditableAcknowledgementDetail(acknowledgementId);
            }
        }

        @Override
        public void openTraining(String trainingId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                final Intent intent = new Intent(fragment.getContext(), TrainingActivity.class);

                intent.putExtra("trainingId", trainingId);

                fragment.startActivity(intent);
            }
        }

        @Override
        public void openIdea(String ideaId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                final Intent intent = new Intent(fragment.getContext(), IdeaActivity.class);

                intent.putExtra("idea_id_extra", ideaId);

                fragment.startActivity(intent);
            }
        }

        @Override
        public void openPushSurvey(String surveyId, String notificationId, String userId, boolean isGeoblock) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                // Passes 37 as the request code, which onActivityResult matches.
                PushSurveyActivity.Companion.launch(fragment, surveyId, notificationId, 37, userId, isGeoblock);
            }
        }

        @Override
        public void openAgileFeedback(String surveyId, String notificationId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                AgileFeedbackToDoListActivity.Launcher.start(fragment, surveyId, notificationId);
            }
        }

        @Override
        public void openPerformanceSurvey(String performanceId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                // Started for a result with request code 31. onActivityResult does not match 31,
                // so its result goes to the base class.
                PerformanceSurveyActivity.Launcher.startForResult(fragment, performanceId, 31);
            }
        }

        @Override
        public void openCompanyRouter(String link) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                fragment.openCompanyRouter(link);
            }
        }

        /**
         * The rows that call this carry regular ratings (given, replied to, re-rated), so the
         * regular rating detail opens, with the id under the extra the detail screens read.
         */
        @Override
        public void openRating(String ratingId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null && fragment.getActivity() != null) {
                final Intent intent = new Intent(fragment.getActivity(), RegularRatingDetailActivity.class)
                        .putExtra("destinationParam", ratingId);

                fragment.startActivity(intent);
            }
        }

        @Override
        public void onRatingClicked(String ratingId) {
            openRating(ratingId);
        }

        @Override
        public void onInternalRatingClicked(String ratingId) {
            openInternalRating(ratingId);
        }

        /**
         * These rows (ratings received, level progress) name no item of their own; they concern
         * the user, so the user's profile opens.
         */
        @Override
        public void openNotification() {
            openUserDetail();
        }

        @Override
        public void openWeeklySummary() {
            openUserDetail();
        }

        /**
         * The invitation row carries only the sender's name, so the user's profile opens.
         */
        @Override
        public void onInvitationClicked() {
            openUserDetail();
        }

        /**
         * A self-evaluation is about the user, so the user's profile opens.
         */
        @Override
        public void onSelfEvaluationClicked(String profileId) {
            openUserDetail();
        }

        @Override
        public void openCompany(String companyId) {
            // The company id is passed as openCompanyRouter's argument, which the fragment
            // forwards to the router as its nid.
            openCompanyRouter(companyId);
        }

        @Override
        public void onNewPeriodClicked(String companyId) {
            openCompanyRouter(companyId);
        }

        @Override
        public void openDetail(String id) {
            openAcknowledgementDetail(id);
        }

        /**
         * Only group acknowledgement rows call this, so the detail opens in its group form.
         */
        @Override
        public void onAcknowledgementClicked(String acknowledgementId) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                AcknowledgementDetailActivity.Companion.launch(fragment, acknowledgementId, true);
            }
        }

        @Override
        public void openLink(String url) {
            // openLink and onExternalLinkClicked share openUrl's handling, including doing nothing
            // for a URL no app can open.
            openUrl(url);
        }

        @Override
        public void onExternalLinkClicked(String url) {
            openUrl(url);
        }

        @Override
        public void openRoom(String roomId) {
            // Leads to openHomeRoom, which clears the task to show HomeActivity on that room.
            openHomeRoom(roomId);
        }

        @Override
        public void onIdeaClicked(String ideaId) {
            openIdea(ideaId);
        }

        @Override
        public void onTrainingClicked(String trainingId) {
            openTraining(trainingId);
        }

        @Override
        public void onPushSurveyClicked(String surveyId, String firstBlockId, String name, boolean anonymous) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                // 37, as in openPushSurvey: a completed survey finishes the host activity.
                PushSurveyActivity.Companion.launch(fragment, surveyId, firstBlockId, 37, name, anonymous);
            }
        }

        @Override
        public void onSurveyClicked(String surveyId, String surveyName) {
            final UserNotificationsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                AgileFeedbackToDoListActivity.Launcher.start(fragment, surveyId, surveyName);
            }
        }
    }

    private void openUserDetail() {
        // The id comes from the session, not from the notification. Every caller, including the
        // row callbacks that forward here, opens the session user's profile.
        final String userId = SessionManager.getInstance().getUserId(getContext());

        UserDetailActivity.Launcher.startFromFragment(this, userId, false, null);
    }

    private void openAcknowledgementDetail(String acknowledgementId) {
        // Passes false as the detail flag; openEditableAcknowledgementDetail and
        // onAcknowledgementClicked pass true.
        AcknowledgementDetailActivity.Companion.launch(this, acknowledgementId, false);
    }

    private void openEmailApp() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL targets the main screen of email apps. Wrapping the
        // intent in a chooser with a null title lets the user pick among them.
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_EMAIL);
        startActivity(Intent.createChooser(intent, null));
    }

    private void openCompanyRouter(String nid) {
        // Reached from openCompanyRouter, openCompany and onNewPeriodClicked, so nid holds
        // whatever link or company id the caller passed.
        CompanyRouterActivity.Companion.startFromFragment(this, nid, false);
    }

    private void openEditableAcknowledgementDetail(String acknowledgementId) {
        AcknowledgementDetailActivity.Companion.launch(this, acknowledgementId, true);
    }

    private void openChat(String chatId) {
        ChatDetailActivity.Launcher.startWithChatId(this, chatId);
    }

    private void openInternalRating(String ratingId) {
        // getActivity is null when the fragment is detached, and the tap is then dropped rather
        // than building an Intent without a context.
        final FragmentActivity activity = getActivity();

        if (activity != null) {
            final Intent intent = new Intent(activity, InternalRatingDetailActivity.class)
                    .putExtra("destinationParam", ratingId);

            startActivity(intent);
        }
    }

    private void openOpenRating(String ratingId) {
        OpenRatingDetailActivity.Companion.startFromFragment(this, ratingId);
    }

    private void openEditUser() {
        // The event is recorded before the launch, so it is counted even if starting the edit
        // screen throws.
        session.trackEditUserOpened();

        EditUserActivity.launcher.start(this);
    }

    private void openAttachment(String url) {
        final FragmentActivity activity = getActivity();

        if (activity != null) {
            // ActivityNavigator.openUrl gets the activity, so a detached fragment drops the call.
            ActivityNavigator.openUrl(activity, url);
        }
    }
}
