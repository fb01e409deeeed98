/*
 * Shows a ranking progress bar with four badge images, each with a limit text, and highlights the
 * badge whose level the bar reaches. setPointLimits stores the limits, caches a scaled int per
 * limit and writes the limit texts. setRankingData stores the value, the labels and the badge
 * images, then resets every badge to the inactive tint and pushes the limits and the progress to
 * the bar. The bar reports reached values through a weakly held listener, and highlightBadge
 * compares each value with the cached levels. badgeLevels is set only by setPointLimits, so that
 * call must come before the bar reports any value.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.views.ranking.rankingbar.RankingProgressBarView;

import java.lang.ref.WeakReference;
import java.util.List;

import app.common.KeyboardUtils;
import scaling.PointScaler;

public class UserRankingView
        extends LinearLayout {

    /**
     * Active tint for each badge slot. Index i tints badgeImageViews.get(i), so this order must
     * match the bound views, badge 1 first.
     */
    private final int[] badgeActiveColors = new int[]{
            R.color.user_ranking_badge_1_on,
            R.color.user_ranking_badge_2_on,
            R.color.user_ranking_badge_3_on,
            R.color.user_ranking_badge_4_on
    };
    /**
     * Turns point values into ints, so that a reached value and a limit can be compared with ==.
     */
    private final PointScaler badgeCalculator;

    @BindViews({R.id.user_ranking_badge_1_picture,
            R.id.user_ranking_badge_2_picture,
            R.id.user_ranking_badge_3_picture,
            R.id.user_ranking_badge_4_picture})
    List<ImageView> badgeImageViews;

    @BindViews({R.id.user_ranking_badge_1_text,
            R.id.user_ranking_badge_2_text,
            R.id.user_ranking_badge_3_text,
            R.id.user_ranking_badge_4_text})
    List<TextView> badgesTextViews;

    @BindView(R.id.user_ranking_bar)
    RankingProgressBarView rankingBarView;
    /**
     * Drawable ids for the badge slots. updateBadgeImages indexes badgeImageViews with each entry,
     * so this array must not be longer than the four bound views.
     */
    private int[] badgeImageResIds;
    /**
     * One scaled int per entry of pointLimits, rebuilt on every setPointLimits call; index i is
     * badge slot i.
     */
    private int[] badgeLevels; // cached
    private double[] pointLimits;
    private double rankingValue;
    private String minLabel;
    private String maxLabel;

    public UserRankingView(Context context,
                           AttributeSet attrs) {
        super(context,
                attrs);

        this.badgeCalculator = new PointScaler();

        initView(context);
    }

    private void applyInactiveFilter(ImageView imageView) {
        if (imageView != null) {
            imageView.setColorFilter(KeyboardUtils.getColor(R.color.user_progress_background));
        }
    }

    private void applyTextColor(TextView textView,
                                int textColor) {
        if (textView != null) {
            textView.setTextColor(KeyboardUtils.getColor(textColor));
        }
    }

    private void initView(Context context) {
        // In the layout editor nothing is inflated or bound, so the bound fields stay null; the
        // null checks below rely on this.
        if (!isInEditMode()) {
            inflate(context,
                    R.layout.view_user_ranking,
                    this);

            // Binding must follow inflate, because the views are looked up among the inflated
            // children; setupRankingBar then needs rankingBarView to be set.
            ButterKnife.bind(this);

            setupRankingBar();
            resetBadgeImages();
        }
    }

    private void resetBadgeImages() {
        int i = 0;
        // Bounded by both the color table and the bound list, so neither is read past its end.
        while (i < this.badgeActiveColors.length && i < this.badgeImageViews.size()) {
            applyInactiveFilter(this.badgeImageViews.get(i));
            i++;
        }
    }

    private void highlightBadge(double pointNumber) {
        int index = 0;
        // Example: if the scaled value equals badgeLevels[2], slot 2 gets badgeActiveColors[2] and
        // primary text. Duplicate levels highlight every matching slot, and a value that matches
        // no level changes nothing.
        int participantBadgeIndex = this.badgeCalculator.toScaledInt(pointNumber);

        while (index < this.badgeLevels.length) {
            if (this.badgeLevels[index] == participantBadgeIndex) {
                highlightBadgeImage(
                        this.badgeImageViews.get(index),
                        this.badgeActiveColors[index]
                );
                applyTextColor(this.badgesTextViews.get(index),
                        R.color.primary);
            }
            index++;
        }
    }

    private void highlightBadgeImage(ImageView imageView,
                                     int highlightColorRes) {
        if (imageView != null) {
            Animation beatAnimation = AnimationUtils.loadAnimation(imageView.getContext(),
                    R.anim.beat);

            imageView.setColorFilter(KeyboardUtils.getColor(highlightColorRes));
            imageView.requestLayout();
            imageView.startAnimation(beatAnimation);
        }
    }

    private void refresh() {
        resetBadgeImages();
        updateRankingBar();
    }

    private void setBadgeLimitText(TextView textView,
                                   double limitValue) {
        if (textView != null) {
            textView.setText(KeyboardUtils.formatDecimal(limitValue,
                    0,
                    2));
        }
    }

    private void setupRankingBar() {
        // The inset is half the badge width in pixels; for example, a 48 px badge gives a 24 px
        // fill margin.
        int pointFillInset = getResources().getDimensionPixelSize(R.dimen.user_ranking_badge_width) / 2;

        this.rankingBarView.setFillMargin(pointFillInset);
        // The listener holds this view only weakly, so the bar does not keep it reachable.
        this.rankingBarView.setListener(new RankingListener(this));
    }

    private void updateBadgeImages() {
        int i = 0;

        while (i < this.badgeImageResIds.length) {
            this.badgeImageViews.get(i).setImageResource(this.badgeImageResIds[i]);
            i++;
        }
    }

    private void updateBadgeTexts() {
        int i = 0;
        while (i < this.pointLimits.length && i < this.badgesTextViews.size()) {
            setBadgeLimitText(this.badgesTextViews.get(i), this.pointLimits[i]);
            i++;
        }
    }

    private void updateRankingBar() {
        // Null in the layout editor, because binding was skipped there.
        if (this.rankingBarView != null) {
            this.rankingBarView.setPointLimits(this.pointLimits);
            this.rankingBarView.setProgress(this.rankingValue,
                    this.minLabel,
                    this.maxLabel);

            updateBadgeImages();
        }
    }

    public void setPointLimits(double[] pointLimits) {
        this.pointLimits = pointLimits;
        // The result is indexed like pointLimits; highlightBadge uses the same index for images,
        // colors and texts.
        this.badgeLevels = this.badgeCalculator.toScaledInts(pointLimits);

        updateBadgeTexts();
    }

    public void setRankingData(double rankingValue,
                               String minLabel,
                               String maxLabel,
                               int[] badgeResIds) {
        this.rankingValue = rankingValue;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.badgeImageResIds = badgeResIds;

        // Every badge goes back to the inactive tint before the bar receives new progress, so
        // tints from earlier data are cleared and only values reached again are recolored.
        refresh();
    }

    private static class RankingListener
            implements RankingProgressBarView.PointsListener {

        private final WeakReference<UserRankingView> viewRef;

        RankingListener(UserRankingView userRankingView) {
            this.viewRef = new WeakReference<>(userRankingView);
        }

        @Override
        public void onValueReached(double pointNumber) {
            // If the view has already been collected, the callback is ignored.
            UserRankingView userRankingView = this.viewRef.get();

            if (userRankingView != null) {
                userRankingView.highlightBadge(pointNumber);
            }
        }
    }
}
