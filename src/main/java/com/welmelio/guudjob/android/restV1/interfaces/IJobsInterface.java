/*
 * Callback extending IRestInterface that receives a list of JobEntity objects on success.
 */
package com.welmelio.guudjob.android.restV1.interfaces;

import com.welmelio.guudjob.android.restV1.entity.JobEntity;

import java.util.List;

public interface IJobsInterface extends IRestInterface {
	void onSuccess(List<JobEntity> entities);
}
