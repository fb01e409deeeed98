/*
 * Converts Job models into JobSearchItem rows for the search list, copying only the id, and the
 * name as the title.
 */
package com.welmelio.guudjob.userinterface.search.job;

import com.welmelio.guudjob.android.models.Job;

import java.util.ArrayList;
import java.util.List;

import app.common.Logger;

class JobSearchMapper {

    private static final String TAG = "f";


    public static JobSearchItem toItem(Job job) {
        JobSearchItem item = new JobSearchItem();

        item.setId(job.getId());
        item.setTitle(job.getName());

        return item;
    }

    // Jobs that fail to map are logged and skipped
    static List<JobSearchItem> toItems(List<Job> jobs) {
        // Sized for every job, though skipped jobs leave the returned list shorter than the input.
        // A null list throws here, outside the try.
        List<JobSearchItem> items = new ArrayList<>(jobs.size());

        for (Job job : jobs) {
            try {
                items.add(toItem(job));
            }
            catch (Exception e) {
                Logger.instance.logError(TAG, e);
            }
        }

        return items;
    }
}
