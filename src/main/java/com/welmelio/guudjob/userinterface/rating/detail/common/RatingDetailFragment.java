/*
 * Renders one rating from a RatingDetailPresenter held in the inherited presenter field: rated
 * user, score, job and company, comment, optional response, the rating user's level, and relative
 * times. It also turns taps into presenter calls. Subclasses supply the like fragment, the reply
 * dialog and refreshContent. Views are bound in onViewCreated and released in onDestroyView, so
 * the update methods dereference bound fields only between those calls. Click listeners and the
 * reply-dialog callback are attached in onResume and detached in onPause, and they reach the
 * presenter only through weak references.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.models.Response;
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.rating.detail.reply.ReplyFragment;
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;
import com.welmelio.guudjob.userinterface.views.AvatarRatingValueView;
import com.welmelio.guudjob.userinterface.views.AvatarView;

import app.common.Logger;
import app.common.ProgressHelper;
import app.common.ShareDialogs;
import app.dialog2.ViewUtils;
import app.ext.StringKt;
import items.AvatarItem;
import app.ext.IntentUtilsKt;
import like.BaseLikeFragment;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

public abstract class RatingDetailFragment
        extends OldPresenterFragment {

    private final static String TAG = RatingDetailFragment.class.getSimpleName();

    @BindView(R.id.progress) View progressView;

    @BindView(R.id.rating_detail_content) View contentView;

    @BindView(R.id.rating_detail_fetch_rating_error) TextView fetchRatingErrorView;

    @BindView(R.id.rating_detail_rated_user_picture) AvatarView ratedUserPictureView;
    @BindView(R.id.rating_detail_user_name) TextView userNameView;

    @BindView(R.id.rating_detail_value_icon) AvatarRatingValueView ratingValueView;

    @BindView(R.id.rating_detail_job_and_company) TextView jobAndCompanyView;

    @BindView(R.id.rating_detail_comment) TextView commentView;

    @BindView(R.id.rating_detail_response) View responseView;
    @BindView(R.id.rating_detail_response_picture) AvatarView responsePictureView;
    @BindView(R.id.rating_detail_response_owner_name) TextView responseOwnerNameView;
    @BindView(R.id.rating_detail_response_comment) TextView responseCommentView;

    @BindView(R.id.rating_detail_chat_button) View chatButtonView;

    @BindView(R.id.rating_detail_reply_button) TextView replyButtonView;

    @BindView(R.id.rating_detail_action_label) protected TextView actionLabelView;

    @BindView(R.id.rating_detail_time) TextView timeView;

    @BindView(R.id.rating_detail_rating_user_picture) AvatarView ratingUserPictureView;

    @BindView(R.id.rating_detail_rating_user_name) TextView ratingUserNameView;

    @BindView(R.id.rating_detail_rating_user_level) TextView ratingUserLevelView;

    @BindView(R.id.rating_detail_response_time) TextView responseTimeView;

    private Unbinder unbinder;

    private MenuItem editMenuItem;

    /**
     * The level line shows only when the rating user has at least one rating and a non-empty
     * level. The count picks the plural form and is the first format argument, with the level
     * second. For example, a count of 3 with level "Gold" fills the quantity-3 template with 3 and
     * Gold. Otherwise the view is GONE.
     */
    private void updateRatingUserLevel() {
        RatingDetailPresenter presenter = getPresenter();
        int totalRatingCount = presenter.getRatingUserTotalRatingCount();
        String userLevel = presenter.getRatingUserLevel();
        if (totalRatingCount > 0 && !TextUtils.isEmpty(userLevel)) {
            ratingUserLevelView.setVisibility(View.VISIBLE);
            String text = getResources().getQuantityString(
                    R.plurals.rating_detail_rating_user_info, totalRatingCount,
                    totalRatingCount, userLevel);
            ratingUserLevelView.setText(StringKt.toSpanned(text));
        } else {
            ratingUserLevelView.setVisibility(View.GONE);
        }
    }

    private void updateRatingUserName() {
        ratingUserNameView.setText(getPresenter().getRatingUserFullName());
    }

    private void updateRatingUserPicture() {
        ratingUserPictureView.setItem(new AvatarItem(getPresenter().getRatingUserFullName(),
                getPresenter().getRatingUserThumbnailUrl()));
    }

    /**
     * A null time hides the view instead of showing blank text.
     */
    private void updateResponseTime() {
        Long responseTime = getPresenter().getResponseTime();
        if (responseTime == null) {
            responseTimeView.setVisibility(View.GONE);
        } else {
            responseTimeView.setVisibility(View.VISIBLE);
            responseTimeView.setText(formatRelativeTime(responseTime));
        }
    }

    /**
     * Returns null until addLikeFragment has committed a fragment under this tag.
     */
    private BaseLikeFragment getLikeFragment() {
        return (BaseLikeFragment) getChildFragmentManager().findFragmentByTag("likeFragment");
    }

    /**
     * Returns an empty string while the fragment has no activity, so getString is never called
     * without a context.
     */
    private String getReplyButtonText() {
        String text;
        Context context = getActivity();
        if (context == null) {
            text = "";
        } else {
            RatingDetailPresenter presenter = getPresenter();
            text = context.getString(R.string.rating_detail_main_company_reply_button,
                    presenter.getCompanyName());
        }
        return text;
    }

    /**
     * Formats an epoch-millisecond time relative to now at one-second resolution. For example, a
     * time 120000 ms in the past gives a "2 minutes ago" style string.
     */
    private String formatRelativeTime(long time) {
        long now = new Date().getTime();
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.SECOND_IN_MILLIS)
                .toString();
    }

    private void setRatedUserClickListener(View.OnClickListener listener) {
        ratedUserPictureView.setOnClickListener(listener);
    }

    private void setReplyClickListener(View.OnClickListener listener) {
        replyButtonView.setOnClickListener(listener);
    }

    /**
     * Only reaches a reply dialog that is already showing. Passing null clears its dismiss
     * listener, which onPause does.
     */
    private void setReplyCallback(ReplyListener listener) {
        ReplyFragment fragment =
                (ReplyFragment) getChildFragmentManager().findFragmentByTag("replyDialog");
        if (fragment != null) {
            fragment.setDismissListener(listener);
        }
    }

    private void setResponsePictureClickListener(View.OnClickListener listener) {
        responsePictureView.setOnClickListener(listener);
    }

    /**
     * Ignores a null view; false maps to GONE, not INVISIBLE, so the view also gives up its space.
     */
    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called only from addLikeFragment, and only when the presenter allows likes and no like
     * fragment is attached.
     */
    protected abstract Fragment createLikeFragment(RatingDetailPresenter presenter);

    /**
     * Called by showReplyDialog only when no dialog with the "replyDialog" tag exists.
     */
    protected abstract ReplyFragment createReplyFragment();

    public void showMessage(int stringIdRes) {
        String message = getString(stringIdRes);
        ShareDialogs.instance.showMessageDialog(getActivity(), message);
    }

    public void setComment(String comment) {
        commentView.setText(comment);
    }

    /**
     * The tag guard stops repeated taps from stacking dialogs. A dialog the child manager restores
     * after recreation is not rebuilt here; onResume gives it a listener again.
     */
    void showReplyDialog() {
        ReplyFragment fragment =
                (ReplyFragment) getChildFragmentManager().findFragmentByTag("replyDialog");
        if (fragment == null) {
            fragment = createReplyFragment();
            fragment.setDismissListener(new ReplyListener(getPresenter()));
            fragment.show(getChildFragmentManager(), "replyDialog");
        }
    }

    /**
     * An empty token becomes null, so both missing and empty tokens reach the chat intent as null.
     * Request code 16 is what onActivityResult matches to reload the rating.
     */
    void openChat() {
        String token = getPresenter().getReplyToken();
        if (TextUtils.isEmpty(token)) {
            token = null;
        }

        FragmentActivity context = getActivity();
        if (context != null) {
            Intent intent =
                    ChatDetailActivity.Launcher.createIntent(context, token, getPresenter().getRatingUserId());
            startActivityForResult(intent, 16);
        }
    }

    protected abstract void refreshContent();

    /**
     * Invalidating the options menu makes onCreateOptionsMenu run again, so share and edit follow
     * the current hasLink and canEdit.
     */
    @Override protected void updateView() {
        super.updateView();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
        // Subscribes to the presenter's states with this fragment as lifecycle owner; later calls
        // keep the subscription.
        getPresenter().getRatingLiveData().observe(this);
    }

    protected void onContentReady() {
        // default implementation does nothing
    }

    void updateChatButton() {
        ViewUtils.setVisibility(chatButtonView, getPresenter().canChat() ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps the trimmed comment in double quotes, so great job is shown as "great job".
     * String.format prints a null comment as null inside the quotes.
     */
    void updateComment() {
        commentView.setText(String.format(Locale.getDefault(), "\"%s\"", getPresenter().getTrimmedComment()));
    }

    /**
     * Values below 1 count as no score and hide the badge: 0.5 hides it, 1.0 shows it. The maximum
     * comes from the max_rating_value_allowed integer resource and is reapplied on each call.
     */
    void updateRatingValue() {
        float value = (float) getPresenter().getValue();
        if (value < 1) {
            ratingValueView.setVisibility(View.GONE);
        } else {
            ratingValueView.setValue(value);
            ratingValueView.setMaxValue(ratingValueView.getResources()
                    .getInteger(R.integer.max_rating_value_allowed));
            ratingValueView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a company, job and company fill the template, job first. With a null or empty company
     * the job is shown alone, so job "Cook" with company "" gives "Cook".
     */
    void updateJobAndCompany() {
        RatingDetailPresenter presenter = getPresenter();
        String company = presenter.getCompanyName();
        String job = presenter.getJobName();

        String jobTitle;
        if (!TextUtils.isEmpty(company)) {
            jobTitle = jobAndCompanyView.getResources().getString(
                    R.string.rating_detail_job_name_template, job, company);
        } else {
            jobTitle = job;
        }
        jobAndCompanyView.setText(jobTitle);
    }

    /**
     * Adds the like fragment at most once. An existing one under "likeFragment", including one
     * restored after recreation, is kept, and nothing is added when canLike is false.
     */
    void addLikeFragment() {
        if (getLikeFragment() == null && getPresenter().canLike()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.likeFragmentContainer,
                            createLikeFragment(getPresenter()), "likeFragment")
                    .commit();
        }
    }

    /**
     * getRatedUserPictureUri must not return null, since toString is called on it directly.
     */
    void updateRatedUser() {
        ratedUserPictureView.setItem(new AvatarItem(getPresenter().getRatedUserFullName(),
                getPresenter().getRatedUserPictureUri().toString()));
    }

    void updateRatingUserInfo() {
        updateRatingUserPicture();
        updateRatingUserName();
        updateRatingUserLevel();
    }

    /**
     * Visibility follows canReply. The label is set even while hidden: the company-specific text
     * when isMainCompanyReply is true, otherwise the regular reply string.
     */
    void updateReplyButton() {
        ViewUtils.setVisibility(replyButtonView, getPresenter().canReply() ? View.VISIBLE : View.GONE);
        replyButtonView.setText(getPresenter().isMainCompanyReply()
            ? getReplyButtonText()
            : replyButtonView.getResources().getString(R.string.rating_detail_regular_reply_button));
    }

    /**
     * The response sub-views and their presenter getters are touched only when a response exists.
     */
    void updateResponse() {
        if (getPresenter().hasResponse()) {
            ViewUtils.setVisibility(responseView, View.VISIBLE);
            updateResponseTime();
            updateResponsePicture();
            updateResponseOwnerName();
            updateResponseComment();
        } else {
            ViewUtils.setVisibility(responseView, View.GONE);
        }
    }

    void updateResponseComment() {
        responseCommentView.setText(String.format(Locale.getDefault(), "\"%s\"", getPresenter().getCommentResponse()));
    }

    /**
     * getResponseOwnerPictureUri must not return null here, since toString is called on it
     * directly.
     */
    void updateResponsePicture() {
        responsePictureView.setItem(
                new AvatarItem(getPresenter().getResponseOwnerName(), getPresenter().getResponseOwnerPictureUri().toString()));
    }

    void updateResponseOwnerName() {
        responseOwnerNameView.setText(getPresenter().getResponseOwnerName());
    }

    /**
     * A null time hides the view; otherwise it shows the relative time.
     */
    void updateTime() {
        Long time = getPresenter().getTime();
        if (time == null) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(formatRelativeTime(time));
        }
    }

    void updateUserName() {
        userNameView.setText(getPresenter().getRatedUserFullName());
    }

    /**
     * Casts the inherited presenter field, so this fragment must be given a RatingDetailPresenter
     * or the cast throws ClassCastException.
     */
    protected RatingDetailPresenter getPresenter() {
        return (RatingDetailPresenter) presenter;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including cancellation, triggers the reload.
        if (requestCode == 16) {
            // Reload the rating after returning from the chat
            getPresenter().loadInitialRating();
        }
    }

    /**
     * Wired to the chat button by the view binding through a debounced listener.
     */
    @OnClick(R.id.rating_detail_chat_button)
    void onChatClick() {
        getPresenter().showLoading();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    /**
     * Share and edit visibility is read from the presenter each time the menu is built; updateView
     * invalidates the menu to rebuild it. The null checks tolerate a menu resource without those
     * items.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_regular_rating_detail, menu);

        MenuItem shareItem = menu.findItem(R.id.action_share);
        if (shareItem != null) {
            shareItem.setVisible(getPresenter().hasLink());
        }

        editMenuItem = menu.findItem(R.id.action_edit);
        if (editMenuItem != null) {
            editMenuItem.setVisible(getPresenter().canEdit());
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rating_detail, container, false);
    }

    /**
     * Bound view fields are cleared with the view hierarchy, even though the fragment instance can
     * outlive it. Subclasses must call super.
     */
    @CallSuper @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Only share is handled here; other items go to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.action_share) {
            shareRating();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Detaches every listener that onResume attached, so views and the reply dialog hold none
     * while the fragment is paused.
     */
    @Override public void onPause() {
        super.onPause();
        setRatedUserClickListener(null);
        setResponsePictureClickListener(null);
        setReplyClickListener(null);
        setReplyCallback(null);
    }

    @OnClick(R.id.rating_detail_rating_user)
    void onRatingUserClick() {
        openUserDetail(getPresenter().getRatingUserId());
    }

    /**
     * New listener objects are made on each resume, each pointing weakly at the current presenter.
     */
    @Override public void onResume() {
        super.onResume();
        setRatedUserClickListener(new RatedUserClickListener(getPresenter()));
        setResponsePictureClickListener(new ResponsePictureClickListener(getPresenter()));
        setReplyClickListener(new ReplyClickListener(getPresenter()));
        setReplyCallback(new ReplyListener(getPresenter()));
    }

    /**
     * Subclasses must call super before touching bound views, since the fields are assigned only
     * here.
     */
    @CallSuper @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Skipped while the fragment has no activity.
     */
    void openOwnerDetail(Response response) {
        FragmentActivity context = getActivity();
        if (context != null) {
            response.navigateToOwnerDetail(context, response.getOwnerId());
        }
    }

    void openUserDetail(String userId) {
        UserDetailActivity.Launcher.startFromFragment(this, userId,
                false, null);
    }

    void setContentVisible(boolean visible) {
        setViewVisible(contentView, visible);
    }

    /**
     * The message text is set even when visible is false.
     */
    void showFetchError(boolean visible, String errorMessage) {
        setViewVisible(fetchRatingErrorView, visible);
        fetchRatingErrorView.setText(errorMessage);
    }

    void setProgressVisible(boolean visible) {
        setViewVisible(progressView, visible);
    }

    /**
     * A null link is logged as an error and nothing is shared; any non-null link, even an empty
     * one, is shared.
     */
    protected void shareRating() {
        String url = getPresenter().getLink();
        if (url == null) {
            Logger.INSTANCE.logError(TAG,
                    new Exception("rating url is null"));
        } else {
            IntentUtilsKt.shareLink(getContext(), url, "");
        }
    }

    /**
     * Base for the listeners below: they are static, so they hold neither the fragment nor a
     * strong presenter reference. Each callback checks get() and does nothing once the presenter
     * has been collected.
     */
    private abstract static class PresenterRef {

        protected final WeakReference<RatingDetailPresenter> presenterRef;

        private PresenterRef(RatingDetailPresenter presenter) {
          this.presenterRef = new WeakReference<>(presenter);
        }
    }

    /**
     * Pairs the weak presenter reference with View.OnClickListener for the view-click listeners.
     */
    private abstract static class PresenterClickListener
            extends PresenterRef
            implements View.OnClickListener {

        private PresenterClickListener(RatingDetailPresenter presenter) {
            super(presenter);
        }
    }

    private static class ReplyClickListener extends PresenterClickListener {

        private ReplyClickListener(RatingDetailPresenter presenter) {
            super(presenter);
        }

        @Override public void onClick(View view) {
            RatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.showContent();
            }
        }
    }

    /**
     * Receives the reply dialog's result; it is attached when the dialog is created and again on
     * each resume.
     */
    private static class ReplyListener
            extends PresenterRef
            implements ReplyFragment.DismissListener {

        private ReplyListener(RatingDetailPresenter presenter) {
            super(presenter);
        }

        /**
         * sent is passed straight to reloadRating.
         */
        @Override public void onResult(boolean sent) {
            RatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.reloadRating(sent);
            }
        }
    }

    /**
     * Forwards a tap on the response picture to the presenter.
     */
    private static class ResponsePictureClickListener extends PresenterClickListener {

        private ResponsePictureClickListener(RatingDetailPresenter presenter) {
            super(presenter);
        }

        @Override public void onClick(View view) {
            RatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.showResponse();
            }
        }
    }

    /**
     * Forwards a tap on the rated user's picture to the presenter.
     */
    private static class RatedUserClickListener extends PresenterClickListener {

        private RatedUserClickListener(RatingDetailPresenter presenter) {
            super(presenter);
        }

        @Override public void onClick(View view) {
            RatingDetailPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.openRatedUserProfile();
            }
        }
    }
}
