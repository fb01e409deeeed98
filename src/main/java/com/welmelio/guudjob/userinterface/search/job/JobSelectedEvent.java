/*
 * Immutable message carrying the chosen job from JobResultClickListener to JobSearchActivity over
 * EventBus.
 */
package com.welmelio.guudjob.userinterface.search.job;

class JobSelectedEvent {

    private final JobSearchItem item;


    JobSelectedEvent(JobSearchItem item) {
        this.item = item;
    }

    JobSearchItem getItem() {
        return item;
    }
}
