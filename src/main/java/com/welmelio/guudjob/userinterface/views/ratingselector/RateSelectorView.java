/*
 * Inflates a layout that holds an inner radio group and converts between its button ids and
 * Rating2 values, in both directions. The inner group's check listener is attached when this view
 * is attached to a window and removed on detach. selectRateSilently removes it around a
 * programmatic check, so no callback reaches ItemClickListener. setRateItem instead checks the
 * button found by id and leaves the listener in place.
 */
package com.welmelio.guudjob.userinterface.views.ratingselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.guudjob.qpeople.R;

import app.ui.listener.ItemClickListener;

import app.dialog2.Rating2;

/**
 * Radio group whose buttons map to Rating2 values. Each user selection is forwarded to the
 * ItemClickListener.
 */
public class RateSelectorView
        extends RadioGroup
        implements RadioGroup.OnCheckedChangeListener {

    /**
     * Receives the rating together with the checked button; while it is null, selections are
     * dropped.
     */
    private ItemClickListener listener;

    /**
     * Inner group from view_rate. Check changes are observed on this group, not on the outer
     * RadioGroup that this class extends.
     */
    @BindView(R.id.parent_rate_radio_group)
    RadioGroup parentRadioGroupView;

    public RateSelectorView(Context context,
                            AttributeSet attrs) {
        super(context,
                attrs);

        init();
    }

    /**
     * Unknown ids map to Rating2.NONE, including -1 for no selection.
     */
    private Rating2 rateFromId(int id) {
        Rating2 result;

        switch (id) {
            case R.id.bad_rate:
                result = Rating2.BAD;
                break;
            case R.id.normal_rate:
                result = Rating2.NORMAL;
                break;
            case R.id.good_rate:
                result = Rating2.GOOD;
                break;
            case R.id.very_good_rate:
                result = Rating2.VERY_GOOD;
                break;
            case R.id.super_job_rate:
                result = Rating2.SUPER_JOB;
                break;
            default:
                result = Rating2.NONE;
                break;
        }
        return result;
    }

    private int idFromRate(Rating2 rate) {
        int result;

        switch (rate) {
            case BAD:
                result = R.id.bad_rate;
                break;
            case NORMAL:
                result = R.id.normal_rate;
                break;
            case GOOD:
                result = R.id.good_rate;
                break;
            case VERY_GOOD:
                result = R.id.very_good_rate;
                break;
            case SUPER_JOB:
                result = R.id.super_job_rate;
                break;
            default:
                // For NONE, -1 makes check() clear the selection and makes findViewById find
                // nothing, so setRateItem then does nothing.
                result = -1;
        }
        return result;
    }

    private void init() {
        inflate(getContext(),
                R.layout.view_rate,
                this);

        ButterKnife.bind(this);
    }

    private void bindCheckListener(RateSelectorView rateSelectorView) {
        if (this.parentRadioGroupView != null) {
            this.parentRadioGroupView.setOnCheckedChangeListener(rateSelectorView);
        }
    }

    public void selectRateSilently(Rating2 rateItem) {
        if (this.parentRadioGroupView != null) {
            // The listener is removed first so that check() does not report to ItemClickListener,
            // and it is restored afterwards.
            bindCheckListener(null);
            this.parentRadioGroupView.check(idFromRate(rateItem));
            bindCheckListener(this);
        }
    }

    public Rating2 getSelectedItem() {
        if (this.parentRadioGroupView == null) {
            return Rating2.NONE;
        }

        return rateFromId(this.parentRadioGroupView.getCheckedRadioButtonId());
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the removal in onDetachedFromWindow, so callbacks arrive only while the view
        // is attached.
        bindCheckListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup,
                                 int checkedId) {
        if (this.listener != null) {
            this.listener.onItemClick(
                    rateFromId(checkedId),
                    radioGroup.findViewById(checkedId)
            );
        }
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bindCheckListener(null);
    }

    public void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public void setRateItem(Rating2 rateItem) {
        CompoundButton radioButton = (RadioButton) findViewById(idFromRate(rateItem));
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }
}
