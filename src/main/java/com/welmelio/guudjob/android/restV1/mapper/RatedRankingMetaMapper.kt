/*
 * Builds a JobRankingConfiguration from ranking metadata, requiring both the job and the address;
 * if either is null or maps to null, an exception is thrown.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.JobRankingConfiguration
import com.welmelio.guudjob.android.restV1.entity.RatedRankingMetaEntity

class RatedRankingMetaMapper {

    fun transform(meta: RatedRankingMetaEntity): JobRankingConfiguration {
        val job = meta.job?.let { JobMapper.transform(it) } ?: throw Exception("missing job")
        val address = meta.address?.let { AddressMapper.transformToModel(it) } ?: throw Exception("missing address")
        return JobRankingConfiguration(job, address)
    }
}
