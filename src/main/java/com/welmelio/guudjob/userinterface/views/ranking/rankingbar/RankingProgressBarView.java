/*
 * Animates a bar that fills in steps from the left up to a progress value, moving an indicator and
 * a description label along with the fill edge. setPointLimits and setProgress store scaled
 * values. setProgress then posts an update to the fill view so that it runs after layout, when the
 * measured widths used to place the stops are known. The update builds the curve's stops from the
 * limits, lists the positions reached, and animates the first leg. Each fill animation's end
 * callback reports the value reached to the listener and starts the next leg, until the list is
 * used up.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.guudjob.qpeople.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import scaling.PointScaler;

/**
 * A view to display a progress bar with custom progress information.
 */
public class RankingProgressBarView extends LinearLayout {
    private int fillMargin;
    private String pointsDescription;
    private String rangeDescription;

    @BindView(R.id.ranking_progress_bar_container)
    View barContainerView;

    @BindView(R.id.ranking_progress_bar_fill)
    View barFillView;

    @BindView(R.id.ranking_progress_description_container)
    View descriptionContainerView;

    @BindView(R.id.ranking_progress_description_name)
    TextView descriptionNameView;

    @BindView(R.id.ranking_progress_points)
    TextView pointsView;

    @BindView(R.id.ranking_progress_indicator)
    View indicatorView;

    private final PointScaler scaler = new PointScaler();
    private final ProgressCurve progressCurve = new ProgressCurve();
    private int points;
    /**
     * Must be set through setPointLimits before the posted update runs, since createStops reads
     * its length.
     */
    private int[] pointLimits;
    /**
     * Fill edge positions to pass through in order; currentIndex is the index of the next one to
     * animate to once the running leg ends.
     */
    private List<Integer> reachedPositions;
    private int currentIndex;
    private PointsListener listener;

    private void animateFill(int start, int stop) {
        if (barFillView != null) {
            Animation a = new WidthAnimation(barFillView, start, stop);
            a.setInterpolator(barFillView.getContext(), android.R.anim.accelerate_decelerate_interpolator);
            a.setDuration(1000);
            a.setAnimationListener(new FillAnimationListener(this));
            barFillView.startAnimation(a);
        }
    }

    /**
     * A leg whose stop is not past its start is skipped. The fill listener is then never called,
     * so the chain of legs ends there, as when the progress equals a limit and the last two
     * positions coincide.
     */
    private void animateSegment(int start, int stop) {
        if (start < stop) {
            animateFill(start, stop);
            positionMarker(descriptionContainerView, start, stop);
            positionMarker(indicatorView, start, stop);
        }
    }

    private void advanceSegment() {
        // Reports the value at the position just reached; valueForPosition gives -1 when no
        // segment ends there, as at a final position between stops.
        if (listener != null)
            listener.onValueReached(scaler.toRatio(progressCurve.valueForPosition(reachedPositions.get(currentIndex-1))));
        if (currentIndex < reachedPositions.size()) {
            animateSegment(reachedPositions.get(currentIndex-1), reachedPositions.get(currentIndex));
            ++currentIndex;
        }
    }

    /**
     * Example: a 40 pixel view moving from 10 to 103 is centred on each, giving -10 to 83, and the
     * start is then clamped to 0.
     */
    private void positionMarker(View view, int start, int stop) {
        if (view != null && barContainerView != null) {
            int width = view.getMeasuredWidth();
            int offset = width / 2;
            int fromXDelta = start - offset;
            int toXDelta = stop - offset;
            int minX = 0;
            int maxX = barContainerView.getMeasuredWidth() - width;
            if (fromXDelta < minX) {
                fromXDelta = minX;
            }
            if (toXDelta > maxX) {
                toXDelta = maxX;
            }
            // Clamping can leave the end at or before the start near either edge of a narrow
            // container, and then the view is not moved.
            if (toXDelta > fromXDelta) {
                final TranslateAnimation a = new TranslateAnimation(
                        fromXDelta, toXDelta,
                        view.getTranslationY(), view.getTranslationY());
                a.setInterpolator(view.getContext(), android.R.anim.accelerate_decelerate_interpolator);
                a.setDuration(1000);
                a.setFillAfter(true);
                view.startAnimation(a);
            }
        }
    }

    private List<ProgressPoint> createStops(int[] pointLimits) {
        List<Integer> positions = computeStopPositions(pointLimits.length);
        List<ProgressPoint> stops = new ArrayList<>(pointLimits.length);

        // Only as many stops as limits are kept, and none when the container view is null and the
        // position list is empty.
        for (int i = 0; i < pointLimits.length && i < positions.size(); i++) {
            stops.add(new ProgressPoint(pointLimits[i], positions.get(i)));
        }
        return stops;
    }

    private List<Integer> computeStopPositions(int length) {
        List<Integer> positions = new ArrayList<>();

        if (barContainerView != null) {
            // The list starts at the margin and then holds one position per limit, each a stop
            // width further, so it has length + 1 entries; with the example below they are 10,
            // 103, 196, 289 and 382, and createStops keeps the first four.
            positions.add(Integer.valueOf(fillMargin));

            // Divides by length-1, but by at least one. Example: width 300, margin
            // 10, 4 limits gives a stop width of 93.
            int stopWidth = (barContainerView.getMeasuredWidth() - 2*fillMargin) / Math.max(1, length-1);
            int offset = fillMargin;
            for (int i = 0; i < length; ++i) {
                offset += stopWidth;
                positions.add(offset);
            }
        }
        return positions;
    }

    private void initViews(Context context) {
        // In the layout editor nothing is inflated or bound, so the bound views stay null and the
        // null checks elsewhere turn the drawing updates into no-ops.
        if (!isInEditMode()) {
            View.inflate(context, R.layout.user_progress_bar, this);
            ButterKnife.bind(this);

            rangeDescription = "";
            pointsDescription = "";
        }
    }

    private void updateProgress() {
        progressCurve.setStops(createStops(pointLimits));
        reachedPositions = progressCurve.reachedPositions();
        if (!reachedPositions.isEmpty()) {
            // The first leg runs from 0, so the fill restarts on each call; currentIndex 1 makes
            // the first end callback report list entry 0 and start the leg to entry 1.
            currentIndex = 1;
            animateSegment(0, reachedPositions.get(0));
        }
    }

    private void scheduleUpdate() {
        if (barFillView != null) {
            // Posting defers the update until the current layout pass is done; the runnable holds
            // the view weakly, so a view that is gone by then is skipped.
            barFillView.post(new LayoutRunnable(this));
        }
    }

    private void applyProgress() {
        progressCurve.setProgress(points);
    }

    private void updatePointsText() {
        if (pointsView != null) {
            pointsView.setText(pointsDescription);
        }
    }

    private void updateRangeText() {
        if (descriptionNameView != null) {
            descriptionNameView.setText(rangeDescription);
        }
    }

    private void setPointsDescription(String points) {
        pointsDescription = points;
        updatePointsText();
    }

    private void setRangeDescription(String range) {
        rangeDescription = range;
        updateRangeText();
    }

    public RankingProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Starts the progress bar from the beginning.
     * The view must have been laid out before this method has been called.
     * @param progress The level of progression to reach
     * @param range The name used to describe the current range of points
     * @param points The name used to describe the points required to reach the next range
     */
    public void setProgress(double progress, String range, String points) {
        // Progress goes through the same scaler as the limits, so both sides of the curve's
        // comparisons use one scale.
        this.points = scaler.toScaledInt(progress);
        setRangeDescription(range);
        setPointsDescription(points);
        applyProgress();
        scheduleUpdate();
    }

    public void setFillMargin(int marginInPixels) {
        fillMargin = marginInPixels;
    }

    public void setListener(PointsListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the progression limits that mark range changes.
     * For instance, {0.0, 0.2, 0.4, 1.0} will allow to track progress from 0 to 1,
     * with sub-ranges [0.0..0.2[, [0.2..0.4[, [0.4..1.0].
     * @param pointLimits Value limits used btw ranges
     */
    public void setPointLimits(double[] pointLimits) {
        this.pointLimits = scaler.toScaledInts(pointLimits);
    }

    public interface PointsListener {
        /**
         * Indicates that a new limit has been reached on the way to progression.
         * @param ratio the new ratio applicable
         */
        void onValueReached(double ratio);
    }

    private static class LayoutRunnable implements Runnable {
        private final WeakReference<RankingProgressBarView> viewRef;

        @Override
        public void run() {
            RankingProgressBarView view = viewRef.get();
            if (view != null) {
                view.updateProgress();
            }
        }

        private LayoutRunnable(RankingProgressBarView bar) {
            this.viewRef = new WeakReference<>(bar);
        }
    }

    /**
     * Holds the view weakly so that a running animation does not keep the bar reachable; each end
     * callback advances exactly one leg.
     */
    private static class FillAnimationListener implements Animation.AnimationListener {
        private final WeakReference<RankingProgressBarView> viewRef;

        @Override
        public void onAnimationStart(Animation animation) {
            // no-op
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            RankingProgressBarView view = viewRef.get();
            if (view != null) {
                view.advanceSegment();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // no-op
        }

        private FillAnimationListener(RankingProgressBarView progressBarView) {
            viewRef = new WeakReference<>(progressBarView);
        }
    }
}
