/*
 * Binds CreateRegularRatingFragment's annotated view fields to the views of the inflated layout
 * and routes rate-button clicks to onRateButtonClick. unbind reverses this by nulling every field
 * and removing the click listener, and it may run only once per binding.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;
import com.welmelio.guudjob.userinterface.views.AvatarView;
import com.welmelio.guudjob.userinterface.views.SponsorView;
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView;

public class CreateRegularRatingFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
    private CreateRegularRatingFragment fragment;
    /**
     * Kept so that unbind can remove the click listener from the button.
     */
    private View rateButtonView;

    public CreateRegularRatingFragment_ViewBinding(final CreateRegularRatingFragment fragment, View source) {
        super(fragment, source);

        this.fragment = fragment;
        // A missing id throws, with a message that names the field being bound.
        fragment.progressView = Utils.findRequiredView(source, R.id.create_regular_rating_progress, "field 'progressView'");
        fragment.mainContainerView = Utils.findRequiredView(source, R.id.create_regular_rating_main_container, "field 'mainContainerView'");
        fragment.questionNameView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_question_name, "field 'questionNameView'", TextView.class);
        fragment.pictureView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_picture, "field 'pictureView'", AvatarView.class);
        fragment.sponsorView = Utils.findRequiredViewAsType(source, R.id.sponsor_regular_rating_picture, "field 'sponsorView'", SponsorView.class);
        fragment.jobView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_job_name, "field 'jobView'", TextView.class);
        fragment.selectorView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_selector, "field 'selectorView'", RatingSelectorWithTextView.class);
        fragment.commentInputLayoutView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_input_layout, "field 'commentInputLayoutView'", TextInputLayout.class);
        fragment.commentView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_comment, "field 'commentView'", EditText.class);
        // One lookup serves both the field and the click method. castView then checks that the
        // view is a TextView.
        View rateButton = Utils.findRequiredView(source, R.id.create_regular_rating_rate_button, "field 'rateButtonView' and method 'onRateButtonClick'");
        fragment.rateButtonView = Utils.castView(rateButton, R.id.create_regular_rating_rate_button, "field 'rateButtonView'", TextView.class);
        rateButtonView = rateButton;
        // ButterKnife's debouncing listener ignores a further click that arrives before the
        // previous one has been processed.
        rateButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View source) {
                fragment.onRateButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        CreateRegularRatingFragment fragment = this.fragment;

        // A second unbind throws, which is why the fragment nulls its unbinder after calling this.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.fragment = null;
        fragment.progressView = null;
        fragment.mainContainerView = null;
        fragment.questionNameView = null;
        fragment.pictureView = null;
        fragment.sponsorView = null;
        fragment.jobView = null;
        fragment.selectorView = null;
        fragment.commentInputLayoutView = null;
        fragment.commentView = null;
        fragment.rateButtonView = null;
        // Removing the listener stops the button from calling back into the fragment. The base
        // binding is cleared last, through super.unbind.
        rateButtonView.setOnClickListener(null);
        rateButtonView = null;
        super.unbind();
    }
}
