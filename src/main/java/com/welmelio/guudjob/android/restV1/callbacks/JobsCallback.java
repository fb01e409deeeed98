/*
 * Delivers the job list from a JobsResponse unless the caller has marked this callback cancelled.
 * Cancelling only sets a flag: both success and failure then return without notifying anyone. The
 * tag lets a caller label and find this callback.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import com.welmelio.guudjob.android.restV1.CancelableCallback;
import com.welmelio.guudjob.android.restV1.interfaces.IJobsInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface;
import com.welmelio.guudjob.android.restV1.responses.JobsResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class JobsCallback extends AbstractCallback implements CancelableCallback<JobsResponse> {
    private String callbackTag;
    /**
     * Once set it is never cleared, so a cancelled instance stays silent for good.
     */
    private boolean cancelled = false;

    private final IJobsInterface jobsInterface;

    public JobsCallback(IRestInterface restInterface) {
        super(restInterface);
        // Casting here means a listener of the wrong type fails with ClassCastException at
        // construction, not on first success.
        this.jobsInterface = (IJobsInterface) restInterface;
    }

    public void cancel() {
        cancelled = true;
    }

    public void failure(RetrofitError error) {
        if (!isCancelled())
            super.failure(error);
    }

    public String getTag() {
        return callbackTag;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setTag(String callbackTag) {
        this.callbackTag = callbackTag;
    }

    public void success(JobsResponse notificationsResponse, Response response) {
        if (!isCancelled()) {
            if (notificationsResponse == null) {
                processUnexpectedError(new Exception("missing response"));
            } else {
                jobsInterface.onSuccess(notificationsResponse.getJobs());
            }
        }
    }
}
