/*
 * Loads one rating, keeps it with its display configuration, and turns each step of loading,
 * replying and failing into a view state for the detail fragment. Construction sets a loading
 * state and calls the subclass's fetchRating, and a load callback hands the result to
 * onRatingLoaded. Network, unknown and forbidden failures become error-message states built from
 * string resources. In this code each state change goes through setState, which records it, posts
 * it to the LiveData the fragment observes and asks the fragment to update. The getters fall back
 * to empty strings, zero, null or false until a rating has loaded.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.GenericRating;
import com.welmelio.guudjob.android.models.Rating;
import com.welmelio.guudjob.android.models.RatingDetailConfiguration;
import com.welmelio.guudjob.android.models.ReplyMode;
import com.welmelio.guudjob.android.models.Response;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailViewState.*;

import androidx.lifecycle.MutableLiveData;

import java.util.Date;

import app.network.actions.UserService;
import util.PresenterCallback;
import format.NameFormatter;

public abstract class RatingDetailPresenter extends BasePresenter {

    /**
     * Used only for the first load; reloads take the id from the loaded rating instead.
     */
    private final String ratingId;
    /**
     * Null until a load succeeds; the rating getters check it before reading.
     */
    protected Rating rating;
    /**
     * Null until a load succeeds, and until then canChat, canEdit, canLike, canReply and
     * isMainCompanyReply all report false.
     */
    private RatingDetailConfiguration ratingConfiguration;
    /**
     * Starts empty and is replaced only when the chat-id request returns a token; an empty chat id
     * leaves the previous value in place.
     */
    private String replyToken;
    protected RatingDetailViewState state;
    private final RatingLiveData ratingLiveData = new RatingLiveData();

    /**
     * fetchRating runs inside this constructor, before the subclass constructor body, so an
     * override may rely only on its argument and on what this class has already set up.
     */
    protected RatingDetailPresenter(Context context, String ratingId) {
        super(context);
        this.ratingId = ratingId;
        this.replyToken = "";
        loadInitialRating();
    }

    protected abstract void fetchRating(String ratingId);

    private RatingDetailFragment getFragment() {
        return (RatingDetailFragment) fragment;
    }

    private void showRefreshedState() {
        setState(new RefreshedState());
    }

    /**
     * Stores the token before setting RefreshedState, so anything the new state triggers already
     * sees it through getReplyToken.
     */
    private void onTokenReceived(String token) {
        replyToken = token;
        setState(new RefreshedState());
    }

    /**
     * Skips the direct view update when no fragment is attached; the LiveData still holds the
     * state for a fragment that observes later.
     */
    private void notifyFragment() {
        RatingDetailFragment fragment = getFragment();

        if (fragment != null) {
            fragment.updateView();
        }
    }

    String getJobName() {
        return rating != null ? rating.getJobName() : "";
    }

    public int getLikeCount() {
        return rating != null ? rating.getLikeCount() : 0;
    }

    public String getLikeId() {
        return rating != null ? rating.getLikeId() : null;
    }

    String getRatedUserFullName() {
        return rating != null ? rating.getRatedUserFullName() : "";
    }

    /**
     * Parses an empty string when nothing has loaded, so callers get an empty Uri rather than
     * null.
     */
    Uri getRatedUserPictureUri() {
        Uri pictureUri = Uri.parse("");

        if (rating != null) {
            pictureUri = Uri.parse(rating.getRatedUserMediumPictureUrl());
        }

        return pictureUri;
    }

    public String getId() {
        return rating != null ? rating.getId() : "";
    }

    String getRatingUserFullName() {
        return rating != null ? rating.getRatingUserFullName() : "";
    }

    String getRatingUserId() {
        return rating != null ? rating.getRatingUserId() : "";
    }

    String getRatingUserLevel() {
        return rating != null ? rating.getRatingUserLevel() : "";
    }

    String getRatingUserThumbnailUrl() {
        return rating != null ? rating.getRatingUserThumbnailUrl() : "";
    }

    int getRatingUserTotalRatingCount() {
        return rating != null ? rating.getRatingUserTotalRatingCount() : 0;
    }

    double getValue() {
        return rating != null ? rating.getValue() : 0;
    }

    String getCommentResponse() {
        return rating != null ? rating.getCommentResponse() : "";
    }

    String getResponseOwnerName() {
        return rating != null ? rating.getResponseOwnerName() : "";
    }

    Uri getResponseOwnerPictureUri() {
        Uri pictureUri = Uri.parse("");

        if (rating != null) {
            pictureUri = Uri.parse(rating.getResponseOwnerPictureUrl());
        }

        return pictureUri;
    }

    /**
     * Converts the response date to epoch milliseconds, or returns null when there is no rating or
     * no response date; a date one second past the epoch yields 1000.
     */
    Long getResponseTime() {
        Long milliseconds = null;

        if (rating != null) {
            Date responseTime = rating.getResponseTime();

            if (responseTime != null) {
                milliseconds = responseTime.getTime();
            }
        }

        return milliseconds;
    }

    String getLink() {
        return rating == null ? "" : rating.getLink();
    }

    RatingDetailViewState getState() {
        return state;
    }

    Long getTime() {
        Long milliseconds = null;

        if (rating != null) {
            Date time = rating.getTime();

            if (time != null) {
                milliseconds = time.getTime();
            }
        }

        return milliseconds;
    }

    boolean hasResponse() {
        return rating != null && rating.hasResponse();
    }

    /**
     * True only when both the rating and its configuration have loaded and the reply mode is
     * MAIN_COMPANY_REPLY.
     */
    boolean isMainCompanyReply() {
        boolean mainCompanyReply;

        if (rating != null && ratingConfiguration != null) {
            mainCompanyReply = ratingConfiguration.getReplyMode() == ReplyMode.MAIN_COMPANY_REPLY;
        } else {
            mainCompanyReply = false;
        }

        return mainCompanyReply;
    }

    boolean hasLink() {
        return rating != null && !TextUtils.isEmpty(rating.getLink());
    }

    /**
     * Shows progress first, then asks for the rating user's chat id. Success or an empty id ends
     * in RefreshedState, which opens the chat, and a failure ends in an error message.
     */
    void showLoading() {
        setState(new LoadingState());
        fetchReplyToken();
    }

    public void showGenericError() {
        String errorMessage = context.getString(R.string.popup_text_generic_error);
        setState(new ErrorMessageState(errorMessage));
    }

    protected void showNetworkError() {
        String errorMessage = context.getString(R.string.popup_text_network_error);
        setState(new ErrorMessageState(errorMessage));
    }

    /**
     * Called by a subclass's load callback; ReplyResultState fills in the content and then lets
     * the fragment run onContentReady.
     */
    public void onRatingLoaded(Rating rating, RatingDetailConfiguration ratingConfiguration) {
        this.rating = rating;
        this.ratingConfiguration = ratingConfiguration;
        setState(new ReplyResultState());
    }

    RatingLiveData getRatingLiveData() {
        return ratingLiveData;
    }

    /**
     * The screen's current state. The fragment that observes it applies each state once, while it
     * is started; a fragment that already observes keeps its subscription, and a new fragment (after
     * recreation) replaces the old one's and applies the latest state.
     */
    static class RatingLiveData extends MutableLiveData<RatingDetailViewState> {
        private RatingDetailFragment observer;

        void observe(RatingDetailFragment fragment) {
            // Registering the same fragment again would add a second observer, so every state
            // would be applied twice.
            if (observer == fragment) return;
            // Removes every observer tied to the previous fragment's lifecycle before switching to
            // the new one.
            if (observer != null) removeObservers(observer);
            observer = fragment;
            // LiveData hands a new observer the latest state once the fragment is started, which
            // is how a recreated fragment catches up.
            observe(fragment, state -> state.apply(fragment));
        }
    }

    void openRatedUserProfile() {
        RatingDetailFragment fragment = getFragment();

        if (fragment != null) {
            fragment.openUserDetail(rating.getRatedUserId());
        }
    }

    void showContent() {
        RatingDetailFragment fragment = getFragment();

        if (fragment != null) {
            fragment.showReplyDialog();
        }
    }

    /**
     * Does nothing until a first rating has loaded or when no reply was sent. It refetches by the
     * loaded rating's id, not by the id passed at construction.
     */
    void reloadRating(boolean replySent) {
        if (rating != null && replySent) {
            setState(new LoadingState());
            fetchRating(rating.getId());
        }
    }

    void showResponse() {
        if (rating != null) {
            Response response = rating.getResponse();
            RatingDetailFragment fragment = getFragment();

            if (response != null && fragment != null) {
                fragment.openOwnerDetail(response);
            }
        }
    }

    /**
     * Also called from the constructor. It always uses the id given at construction, even after a
     * later load has replaced the rating.
     */
    void loadInitialRating() {
        setState(new LoadingState());
        fetchRating(ratingId);
    }

    /**
     * Sets the current state and notifies the fragment that a view update is needed.
     */
    protected void setState(RatingDetailViewState state) {
        this.state = state;
        // setValue must run on the main thread and reaches the fragment only while it is started,
        // whereas notifyFragment below calls updateView directly.
        ratingLiveData.setValue(state);
        notifyFragment();
    }

    @Override
    public void onForbiddenFailure() {
        String errorMessage = context.getString(R.string.error_permission_denied_to_view_resource);
        setState(new ErrorMessageState(errorMessage));
    }

    boolean canChat() {
        return ratingConfiguration != null ? ratingConfiguration.getCanChat() : false;
    }

    boolean canEdit() {
        return ratingConfiguration != null ? ratingConfiguration.getCanEdit() : false;
    }

    boolean canLike() {
        return ratingConfiguration != null ? ratingConfiguration.getCanLike() : false;
    }

    boolean canReply() {
        return ratingConfiguration != null && ratingConfiguration.getReplyMode() != ReplyMode.NO_REPLY;
    }

    String getReplyToken() {
        return replyToken;
    }

    /**
     * Trims the comment, then passes it with '.' to NameFormatter.removeTrailing; with no rating
     * it returns an empty string.
     */
    String getTrimmedComment() {
        return rating != null ? NameFormatter.removeTrailing(rating.getComment().trim(), '.') : "";
    }

    /**
     * Requests the chat ID of the rating user.
     */
    private void fetchReplyToken() {
        // getRatingUserId gives an empty id when no rating has loaded yet. Results are dropped
        // whenever getPresenter().get() returns null.
        new UserService().fetchChatId(getRatingUserId(), new ReplyTokenCallback(this));
    }

    String getCompanyName() {
        return rating != null ? rating.getCompanyName() : "";
    }

    /**
     * A network failure shows the network-error message and any other exception shows the generic
     * one, in both cases only while getPresenter().get() still returns a presenter.
     */
    static abstract class FailureCallback extends PresenterCallback {

        private FailureCallback(RatingDetailPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onNetworkFailure() {
            RatingDetailPresenter adapter = (RatingDetailPresenter) getPresenter().get();
            if (adapter != null) {
                adapter.showNetworkError();
            }
        }

        @Override
        public void onUnknownFailure(Exception e) {
            RatingDetailPresenter adapter = (RatingDetailPresenter) getPresenter().get();
            if (adapter != null) {
                adapter.showGenericError();
            }
        }
    }

    /**
     * Base for subclass load callbacks. An empty response is ignored, so the screen stays in its
     * loading state.
     */
    public static abstract class RatingLoadCallback extends FailureCallback {

        protected RatingLoadCallback(RatingDetailPresenter presenter) {
            super(presenter);
        }

        public void onEmptyResponse() {
            // Do nothing
        }

        /**
         * Loading a rating never passes the rating limit, so there is nothing to show.
         */
        public void onMaxNumberOfRatingsExceeded2() {
            // Do nothing
        }
    }

    /**
     * A token is stored before RefreshedState is set, while an empty chat id goes straight to
     * RefreshedState with the token unchanged.
     */
    private static class ReplyTokenCallback extends FailureCallback implements UserService.ChatIdCallback {

        private ReplyTokenCallback(RatingDetailPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onSuccess(String token) {
            RatingDetailPresenter presenter = (RatingDetailPresenter) getPresenter().get();

            if (presenter != null) {
                presenter.onTokenReceived(token);
            }
        }

        @Override
        public void onEmptyChatId() {
            RatingDetailPresenter presenter = (RatingDetailPresenter) getPresenter().get();

            if (presenter != null) {
                presenter.showRefreshedState();
            }
        }
    }
}
