/*
 * Loads internal ratings through RatingRequests and hands each loaded rating with its
 * configuration to the shared presenter, which turns it into the content state.
 */
package com.welmelio.guudjob.userinterface.rating.detail.internal;

import android.content.Context;

import app.network.actions.RatingRequests;

import com.welmelio.guudjob.android.models.InternalRating;
import com.welmelio.guudjob.android.models.RatingDetailConfiguration;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter;

class InternalRatingDetailPresenter extends RatingDetailPresenter {

    InternalRatingDetailPresenter(Context context, String ratingId) {
        super(context, ratingId);
    }

    @Override
    protected void fetchRating(String ratingId) {
        // Runs during the base constructor for the first load, so it relies only on its argument.
        new RatingRequests().getInternalRating2(ratingId, new InternalRatingLoadCallback(this));
    }

    /**
     * Failures and empty responses are handled by the inherited callbacks. A loaded rating is
     * dropped when getPresenter().get() returns null.
     */
    private class InternalRatingLoadCallback extends RatingLoadCallback implements RatingRequests.InternalRatingDetailCallback {

        private InternalRatingLoadCallback(RatingDetailPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onInternalRatingLoaded(InternalRating internalRating, RatingDetailConfiguration ratingConfiguration) {
            RatingDetailPresenter presenter = (RatingDetailPresenter) getPresenter().get();

            if (presenter != null) {
                presenter.onRatingLoaded(internalRating, ratingConfiguration);
            }
        }
    }
}
