package app.usecase

import com.welmelio.guudjob.data.repository.DataException

/**
 * UiState of a request that failed; the exception tells the screen which error to show. It must
 * stay in this package and module, because UiState is sealed.
 */
class Failure(val exception: DataException) : UiState() {

    /**
     * The same exception, under the name some screens read.
     */
    val error: DataException
        get() = exception
}
