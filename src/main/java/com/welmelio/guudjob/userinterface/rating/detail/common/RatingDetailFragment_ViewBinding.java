/*
 * Binds RatingDetailFragment's view fields to views in its layout, after the superclass binding
 * runs. It also wires the chat button and the rating-user view to onChatClick and
 * onRatingUserClick through debounced click listeners. unbind clears every bound field, removes
 * both listeners and then lets the superclass unbind. A second unbind throws
 * IllegalStateException.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;
import com.welmelio.guudjob.userinterface.views.AvatarRatingValueView;
import com.welmelio.guudjob.userinterface.views.AvatarView;

public class RatingDetailFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
  /**
   * Non-null from construction until the first unbind, which nulls it and so detects any repeat
   * call.
   */
  private RatingDetailFragment target7;

  /**
   * Kept only so unbind can remove its click listener; no fragment field receives this view.
   */
  private View ratingUserRef;

  /**
   * Kept so unbind can remove the listener even though the fragment's own field is nulled first.
   */
  private View chatButtonRef;

  public RatingDetailFragment_ViewBinding(RatingDetailFragment target, View source) {
    // The superclass binds its own views first, using the same source view.
    super(target, source);

    this.target7 = target;

    View view;
    // The required-view lookups throw when the id is absent from the layout, naming the field in
    // the message; the AsType variants also check the view's class.
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.contentView = Utils.findRequiredView(source, R.id.rating_detail_content, "field 'contentView'");
    target.fetchRatingErrorView = Utils.findRequiredViewAsType(source, R.id.rating_detail_fetch_rating_error, "field 'fetchRatingErrorView'", TextView.class);
    target.ratedUserPictureView = Utils.findRequiredViewAsType(source, R.id.rating_detail_rated_user_picture, "field 'ratedUserPictureView'", AvatarView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.rating_detail_user_name, "field 'userNameView'", TextView.class);
    target.ratingValueView = Utils.findRequiredViewAsType(source, R.id.rating_detail_value_icon, "field 'ratingValueView'", AvatarRatingValueView.class);
    target.jobAndCompanyView = Utils.findRequiredViewAsType(source, R.id.rating_detail_job_and_company, "field 'jobAndCompanyView'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.rating_detail_comment, "field 'commentView'", TextView.class);
    target.responseView = Utils.findRequiredView(source, R.id.rating_detail_response, "field 'responseView'");
    target.responsePictureView = Utils.findRequiredViewAsType(source, R.id.rating_detail_response_picture, "field 'responsePictureView'", AvatarView.class);
    target.responseOwnerNameView = Utils.findRequiredViewAsType(source, R.id.rating_detail_response_owner_name, "field 'responseOwnerNameView'", TextView.class);
    target.responseCommentView = Utils.findRequiredViewAsType(source, R.id.rating_detail_response_comment, "field 'responseCommentView'", TextView.class);
    // This view is both a field and a click target, so the description names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.rating_detail_chat_button, "field 'chatButtonView' and method 'onChatClick'");
    target.chatButtonView = view;
    chatButtonRef = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // reaches onChatClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    target.replyButtonView = Utils.findRequiredViewAsType(source, R.id.rating_detail_reply_button, "field 'replyButtonView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.rating_detail_time, "field 'timeView'", TextView.class);
    target.ratingUserPictureView = Utils.findRequiredViewAsType(source, R.id.rating_detail_rating_user_picture, "field 'ratingUserPictureView'", AvatarView.class);
    target.ratingUserNameView = Utils.findRequiredViewAsType(source, R.id.rating_detail_rating_user_name, "field 'ratingUserNameView'", TextView.class);
    target.ratingUserLevelView = Utils.findRequiredViewAsType(source, R.id.rating_detail_rating_user_level, "field 'ratingUserLevelView'", TextView.class);
    target.responseTimeView = Utils.findRequiredViewAsType(source, R.id.rating_detail_response_time, "field 'responseTimeView'", TextView.class);
    target.actionLabelView = Utils.findRequiredViewAsType(source, R.id.rating_detail_action_label, "field 'actionLabelView'", TextView.class);
    // The rating-user container is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.rating_detail_rating_user, "method 'onRatingUserClick'");
    ratingUserRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatingUserClick();
      }
    });
  }

  @Override
  public void unbind() {
    RatingDetailFragment target = this.target7;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target7 = null;

    target.progressView = null;
    target.contentView = null;
    target.fetchRatingErrorView = null;
    target.ratedUserPictureView = null;
    target.userNameView = null;
    target.ratingValueView = null;
    target.jobAndCompanyView = null;
    target.commentView = null;
    target.responseView = null;
    target.responsePictureView = null;
    target.responseOwnerNameView = null;
    target.responseCommentView = null;
    target.chatButtonView = null;
    target.replyButtonView = null;
    target.timeView = null;
    target.ratingUserPictureView = null;
    target.ratingUserNameView = null;
    target.ratingUserLevelView = null;
    target.responseTimeView = null;
    target.actionLabelView = null;

    // Removing the listeners drops the views' references to the anonymous classes, which capture
    // target.
    chatButtonRef.setOnClickListener(null);
    chatButtonRef = null;
    ratingUserRef.setOnClickListener(null);
    ratingUserRef = null;

    // The superclass unbind runs last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
