/*
 * Maps JobEntity objects to Job models in list order, copying the id and choosing one display name
 * through a fallback chain.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Job;
import com.welmelio.guudjob.android.restV1.entity.JobEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JobMapper {
	public static List<Job> transform(List<JobEntity> entities) {
		List<Job> jobs = new ArrayList<>();
		for (JobEntity jobEntity : entities) {
			jobs.add(transform(jobEntity));
		}
		return jobs;
	}

	public static Job transform(JobEntity entity) {
		Job job = new Job();
		job.setId(entity.getId());

		String name = entity.getName();
		if (!TextUtils.isEmpty(name)) {
			job.setName(name);
		} else {
			// With no generic name, the Spanish name is used only when the device language is
			// "es"; otherwise the English name is used, and if that is empty too the name stays
			// unset.
			String spanishName = entity.getSpanishName();
			if (!TextUtils.isEmpty(spanishName) && "es".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
				job.setName(spanishName);
			} else {
				String englishName = entity.getEnglishName();
				if (!TextUtils.isEmpty(englishName)) {
					job.setName(englishName);
				}
			}
		}

		return job;
	}
}
