/*
 * Opens the rating detail screen for internal ratings by supplying an InternalRatingDetailFragment
 * built for the requested rating id.
 */
package com.welmelio.guudjob.userinterface.rating.detail.internal;

import androidx.fragment.app.Fragment;

import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity;

public class InternalRatingDetailActivity extends RatingDetailActivity {

    @Override
    protected Fragment createDetailFragment(String ratingId) {
        return InternalRatingDetailFragment.newInstance(ratingId);
    }
}
