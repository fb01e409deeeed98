/*
 * Turns a ResponseWrapper into a UiState by checking in a fixed order. It first looks for a data
 * exception recognised by ErrorResponseMapper, then any other unsuccessful status, then a missing
 * body. Only if all three pass does it apply the mapper function to the body.
 */
package network

import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import com.welmelio.guudjob.data.network.ErrorResponseMapper
import com.welmelio.guudjob.data.repository.UnknownDataException

class ResponseMapper<in NetworkType, out ModelType>(mapper: (NetworkType) -> ModelType) {

    private val client: ErrorResponseMapper by lazy { ErrorResponseMapper() }

    private val mapper: (NetworkType) -> ModelType = mapper

    fun toResult(response: ResponseWrapper<NetworkType>) : UiState {
        // This check runs first, so a recognised error takes priority over the generic status
        // failure below.
        val dataException = client.toDataException(response)
        if (dataException != null) {
            return Failure(dataException)
        }

        if (!response.successful) {
            // Unknown failure.
            return Failure(UnknownDataException(Exception("received status code ${response.status}: ${response.errorDescription}")))
        }

        val body = response.body ?: return Failure(UnknownDataException(Exception("missing body")))
        return try {
            SuccessResource(mapper(body))
        } catch (e: Exception) {
            // An exception thrown by the mapper becomes a Failure instead of reaching the caller.
            Failure(UnknownDataException(e))
        }
    }
}
