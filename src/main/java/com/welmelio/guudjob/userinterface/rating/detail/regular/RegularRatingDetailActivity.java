/*
 * Supplies the rating detail screen with the regular-rating fragment, built from the rating id the
 * base activity passes to createDetailFragment.
 */
package com.welmelio.guudjob.userinterface.rating.detail.regular;

import androidx.fragment.app.Fragment;

import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity;

public class RegularRatingDetailActivity extends RatingDetailActivity {
    @Override
    protected Fragment createDetailFragment(String ratingId) {
        return RegularRatingDetailFragment.newInstance(ratingId);
    }
}
