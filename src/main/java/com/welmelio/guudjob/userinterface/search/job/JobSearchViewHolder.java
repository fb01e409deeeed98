/*
 * Job result row that differs from CommonSearchViewHolder only in making clicks post a
 * JobSelectedEvent through JobResultClickListener.
 */
package com.welmelio.guudjob.userinterface.search.job;

import android.view.View;

import items.ItemClickListener;

import com.welmelio.guudjob.userinterface.search.common.CommonSearchViewHolder;

class JobSearchViewHolder extends CommonSearchViewHolder {

    JobSearchViewHolder(View view) {
        super(view);
    }

    @Override
    protected ItemClickListener createClickListener() {
        return new JobResultClickListener();
    }
}
