/*
 * Builds a page of trainings from a list response. Each training is converted with
 * TrainingMapper2, and the previous and next page values are copied into a Pagination.
 */
package app.mapping

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.TrainingsPaginated
import com.welmelio.guudjob.data.network.response.GetTrainingsNetworkResponse

class TrainingsPaginatedMapper {
    fun toTrainingsPaginated(response: GetTrainingsNetworkResponse): TrainingsPaginated {
        val trainings = response.trainings
            ?.map {
                TrainingMapper2
                    .transformTraining(it)
            }
            ?.toList() ?: throw Exception("missing trainings list")

        // Pagination is required even when the trainings list is present, and a null in either one
        // raises an Exception.
        val pag = response.pagination
            ?.let {
                Pagination(it.prevPage, it.nextPage)
            } ?: throw Exception("missing trainings list")
        return TrainingsPaginated(trainings, pag)
    }
}
