/*
 * Unwraps the training from its response and converts it with TrainingMapper2, throwing when the
 * response carries no training.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.data.network.response.GetTrainingNetworkResponse

class TrainingMapper {
    fun toTraining(response: GetTrainingNetworkResponse): Training {
        val training = response.training?.let { training ->
            TrainingMapper2.transformTraining(training)
        }
        return training ?: throw Exception("missing Training")
    }
}
