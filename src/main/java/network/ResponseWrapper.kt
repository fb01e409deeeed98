/*
 * Holds a Retrofit response flattened together with the parsed error-body fields. NetworkCallback
 * builds it and ResponseMapper reads it; all error fields are null when no error body was parsed.
 */
package network

import com.welmelio.guudjob.data.network.response.ErrorNetworkResponse

data class ResponseWrapper<out T>(
    val successful: Boolean,
    val status: Int,
    val guudjobError: Int?,
    val body: T?,
    val email: String?,
    val errorDescription: String?,
    val premiumRegistrationInfo: ErrorNetworkResponse.RegistrationInfo?,
    val link: String?,
    val message: String?,
    val externalLink: String?,
    val buttonName: String?
)
