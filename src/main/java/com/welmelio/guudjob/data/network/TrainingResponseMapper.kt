/*
 * Plain conversion function from a single training network response to Training, delegating to the
 * injected TrainingMapper.toTraining.
 */
package com.welmelio.guudjob.data.network

import app.mapping.TrainingMapper
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.data.network.response.GetTrainingNetworkResponse

internal class TrainingResponseMapper(private val mapper: TrainingMapper) :
    Function1<GetTrainingNetworkResponse, Training> {
    override fun invoke(p1: GetTrainingNetworkResponse): Training =
        mapper.toTraining(p1)
}
