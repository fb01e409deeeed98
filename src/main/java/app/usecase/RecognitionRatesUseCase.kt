/*
 * Pages through internal recognitions and rates by handing the page number and callback to the
 * data source. Both methods return Unit, and results come only through the callbacks.
 */
package app.usecase

import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetRatesCallback

class RecognitionRatesUseCase(private val dataSource: RemoteDataSource = ApiDataSource()) {
    fun loadInternalRecognitions(page: Int, callback: GetInternalRecognitionsCallback) {
        return dataSource.loadInternalRecognitions(page, callback)
    }

    fun loadRates(page: Int, callback: GetRatesCallback) {
        dataSource.loadRates(page, callback)
    }
}
