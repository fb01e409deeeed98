/*
 * Runs job searches through RestServices for JobSearchFragment. The constructor starts a search
 * with the empty query at once. Later text changes arrive through updateQuery and are all
 * scheduled, since there is no delay and no minimum length. JobsCallbackListener maps a successful
 * reply into JobSearchItem rows for setResults, while either failure only sets a generic error
 * message.
 */
package com.welmelio.guudjob.userinterface.search.job;

import android.content.Context;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.callbacks.JobsCallback;
import com.welmelio.guudjob.android.restV1.entity.JobEntity;
import com.welmelio.guudjob.android.restV1.interfaces.IJobsInterface;
import com.welmelio.guudjob.android.restV1.mapper.JobMapper;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.search.common.CommonSearchPresenter;

import java.util.List;

import util.PresenterCallback;

class JobSearchPresenter extends CommonSearchPresenter {

    private JobsCallback callback;


    JobSearchPresenter(Context context) {
        super(context);

        performSearch();
    }

    public void updateQuery(String query) {
        onQueryChanged(query);
    }


    @Override
    protected void performSearch() {
        // The previous request's callback is cancelled before a new one is made, so only the
        // latest callback is kept.
        if (callback != null)
            callback.cancel();

        callback = new JobsCallback(new JobsCallbackListener(this));
        RestServices.getInstance().searchJobs(query, callback);
    }

    @Override
    protected long getSearchDelay() {
        // Zero still goes through the Handler, so changes that arrive before the looper runs
        // collapse into one search.
        return 0L;
    }

    @Override
    protected double getMinQueryLength() {
        // With 0.0 every string is valid, so hasQuery is always true and the no-search view is
        // never shown.
        return 0.0;
    }

    private static class JobsCallbackListener extends PresenterCallback implements IJobsInterface {

        private JobsCallbackListener(JobSearchPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onNetworkFailure() {
            BasePresenter presenter = (JobSearchPresenter) getPresenter().get();
            if(presenter != null)
                presenter.setErrorResId(R.string.popup_text_generic_error);
        }

        @Override
        public void onSuccess(List<JobEntity> entities) {
            CommonSearchPresenter presenter = (JobSearchPresenter) getPresenter().get();
            // A null presenter means there is nothing left to update, so the reply is dropped.
            if (presenter != null)
                presenter.setResults(JobSearchMapper.toItems (JobMapper.transform(entities)));
        }

        @Override
        public void onUnknownFailure(Exception e) {
            BasePresenter presenter = (JobSearchPresenter) getPresenter().get();
            if(presenter != null)
                presenter.setErrorResId(R.string.popup_text_generic_error);
        }
    }
}
