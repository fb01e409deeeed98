/*
 * Creates job result rows for CommonSearchAdapter, which does the binding.
 */
package com.welmelio.guudjob.userinterface.search.job;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.guudjob.qpeople.R;
import com.welmelio.guudjob.userinterface.search.common.CommonSearchAdapter;
import com.welmelio.guudjob.userinterface.search.common.CommonSearchViewHolder;

class JobSearchAdapter extends CommonSearchAdapter {

    @Override
    public CommonSearchViewHolder onCreateViewHolder(ViewGroup parent, int index) {
        // Every row uses the same layout whatever the int argument holds. Inflating against the
        // parent without attaching lets RecyclerView attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_job_search_result, parent, false);
        return new JobSearchViewHolder(view);
    }
}
