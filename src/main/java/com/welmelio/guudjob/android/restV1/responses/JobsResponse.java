/*
 * Paginated jobs reply. With no @SerializedName, Gson matches the field to the JSON key jobs by
 * its name.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.JobEntity;

import java.util.List;

public class JobsResponse extends PaginationResponse {
    private List<JobEntity> jobs;

    public List<JobEntity> getJobs() {
        return jobs;
    }
}
