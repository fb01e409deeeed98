/*
 * Adapts a Retrofit callback so that each outcome ends as a UiState assigned to the given
 * MutableLiveData. On a response it reads any error body as text and parses it with Gson into
 * ErrorNetworkResponse. It then packs the status, body and selected error fields into a
 * ResponseWrapper and leaves the choice between success and failure to the ResponseMapper. A
 * failed read or parse, and any transport failure, post a Failure directly without reaching the
 * mapper.
 */
package network

import androidx.lifecycle.MutableLiveData
import app.usecase.Failure
import app.usecase.UiState
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.data.network.response.ErrorNetworkResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ext.readText

class NetworkCallback<NetworkType, ModelType>(
    private val result: MutableLiveData<UiState>,
    helper: ResponseMapper<NetworkType, ModelType>
) : Callback<NetworkType> {

    private val responseMapper: ResponseMapper<NetworkType, ModelType> = helper

    @Throws(Exception::class)
    private fun parseErrorResponse(response: String): ErrorNetworkResponse {
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
        return gson.fromJson(response, ErrorNetworkResponse::class.java)
    }

    override fun onResponse(call: Call<NetworkType>, response: Response<NetworkType>) {
        // Retrofit gives an error body only for unsuccessful responses, so on success
        // errorDescription is null and parsing is skipped.
        val errorDescription = try {
            response.errorBody()?.byteStream()?.readText()
        } catch (e: Exception) {
            result.value = Failure(UnknownDataException(e))
            // Returning here means the mapper never sees this response; the LiveData holds only
            // the read failure.
            return
        }

        // An unparseable error body also ends the callback, even though the raw text was read.
        val errorResponse = if(errorDescription!= null) {
            try {
                parseErrorResponse(errorDescription)
            } catch (e: Exception) {
                result.value = Failure(UnknownDataException(e))
                return
            }
        } else {
            null
        }

        // Only the first guudjob error code is kept; a present but empty list yields null.
        val wrappedResponse = ResponseWrapper(
            response.isSuccessful,
            response.code(),
            errorResponse?.guudjobErrors?.firstOrNull(),
            response.body(),
            errorResponse?.userInfo?.email,
            errorDescription,
            errorResponse?.registrationInfo,
            errorResponse?.link,
            errorResponse?.message,
            errorResponse?.externalLink,
            errorResponse?.buttonName
        )
        // With no error body, every error-derived field in the wrapper is null and the mapper
        // decides from status and body alone.
        result.value = responseMapper.toResult(wrappedResponse)
    }

    override fun onFailure(call: Call<NetworkType>, error: Throwable) {
        error.printStackTrace()
        // Every transport-level throwable, whatever its cause, is reported as a
        // ConnectionException.
        result.value = Failure(ConnectionException())
    }
}
