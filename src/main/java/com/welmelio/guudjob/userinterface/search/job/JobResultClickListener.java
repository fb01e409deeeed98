/*
 * Turns a click on a job row into a JobSelectedEvent posted on the default EventBus.
 */
package com.welmelio.guudjob.userinterface.search.job;

import android.view.View;

import items.ItemClickListener;

class JobResultClickListener extends ItemClickListener {

    @Override
    public void onClick(View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new JobSelectedEvent((JobSearchItem) item));
    }
}
