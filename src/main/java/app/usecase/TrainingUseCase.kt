/*
 * Fetches one training, pages through the training list and marks a training as viewed, each by a
 * single forward to the data source.
 */
package app.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback

/**
 * Forwards training calls to the data source. markTrainingAsViewed returns MutableLiveData rather than
 * LiveData.
 */
class TrainingUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    fun getTraining(trainingId: String): LiveData<UiState> {
        return dataSource.getTraining(trainingId)
    }

    /**
     * page and limit go through unchanged; the list arrives only through callback, and nothing
     * here caches earlier pages.
     */
    fun loadTrainings(page: Int, limit: Int, callback: GetTrainingsCallback) {
        dataSource.loadTrainings(page, limit, callback)
    }

    fun markTrainingAsViewed(trainingId: String): MutableLiveData<UiState> {
        return dataSource.markTrainingAsViewed(trainingId)
    }

}
