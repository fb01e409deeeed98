/*
 * Connects UserRankingView's fields to views in its inflated layout by id, and clears them again
 * on unbind. The constructor looks up the bar, four badge images and four badge texts. Each lookup
 * requires the view to exist with the given type, and the quoted field name is used in the failure
 * message. unbind nulls the same fields and may be called only once.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.views.ranking.rankingbar.RankingProgressBarView;

public class UserRankingView_ViewBinding
        implements Unbinder {

    private UserRankingView target;

    public UserRankingView_ViewBinding(UserRankingView target,
                                       View source) {
        this.target = target;

        target.rankingBarView = Utils.findRequiredViewAsType(source,
                R.id.user_ranking_bar,
                "field 'rankingBarView'",
                RankingProgressBarView.class);
        // Argument order sets the list index: badge_1 is index 0 and badge_4 is index 3.
        // UserRankingView uses the same indices for colors, levels and limits.
        target.badgeImageViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source,
                        R.id.user_ranking_badge_1_picture,
                        "field 'badgeImageViews'",
                        ImageView.class),
                Utils.findRequiredViewAsType(source,
                        R.id.user_ranking_badge_2_picture,
                        "field 'badgeImageViews'",
                        ImageView.class),
                Utils.findRequiredViewAsType(source,
                        R.id.user_ranking_badge_3_picture,
                        "field 'badgeImageViews'",
                        ImageView.class),
                Utils.findRequiredViewAsType(source,
                        R.id.user_ranking_badge_4_picture,
                        "field 'badgeImageViews'",
                        ImageView.class));
        target.badgesTextViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source,
                        R.id.user_ranking_badge_1_text,
                        "field 'badgesTextViews'",
                        TextView.class),
                Utils.findRequiredViewAsType(source,
                        R.id.user_ranking_badge_2_text,
                        "field 'badgesTextViews'",
                        TextView.class),
                Utils.findRequiredViewAsType(source,
                        R.id.user_ranking_badge_3_text,
                        "field 'badgesTextViews'",
                        TextView.class),
                Utils.findRequiredViewAsType(source,
                        R.id.user_ranking_badge_4_text,
                        "field 'badgesTextViews'",
                        TextView.class));
    }

    @Override
    public void unbind() {
        UserRankingView target = this.target;

        // A second unbind fails here, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, which marks this binding as used.
        this.target = null;
        target.rankingBarView = null;
        target.badgeImageViews = null;
        target.badgesTextViews = null;
    }
}
