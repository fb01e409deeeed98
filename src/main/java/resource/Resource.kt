package resource

/**
 * Each helper returns a new instance. Load and account failures drop data, send states keep it,
 * and only sendFailure and toError carry a message.
 */
data class Resource<T>(val status: LoadState, val data: T?, val messageResId: Int? = null) {

    fun loadSuccess(value: T): Resource<T> = Resource(LoadState.LOAD_SUCCESS, value)

    fun loadFailure(): Resource<T> = Resource(LoadState.LOAD_FAILURE, null)

    fun loadConnectionFailure(): Resource<T> = Resource(LoadState.LOAD_CONNECTION_FAILURE, null)

    fun sending(): Resource<T> = Resource(LoadState.SENDING, data)

    fun sendSuccess(): Resource<T> = Resource(LoadState.SEND_SUCCESS, data)

    fun sendFailure(messageResId: Int? = null): Resource<T> = Resource(LoadState.SEND_FAILURE, data, messageResId)

    fun sendConnectionFailure(): Resource<T> = Resource(LoadState.SEND_CONNECTION_FAILURE, data)

    fun authenticationFailure(): Resource<T> = Resource(LoadState.AUTHENTICATION_FAILURE, null)

    fun forbiddenFailure(): Resource<T> = Resource(LoadState.FORBIDDEN_FAILURE, null)

    fun userNoLongerExistsFailure(): Resource<T> = Resource(LoadState.USER_NO_LONGER_EXISTS_FAILURE, null)

    fun userBlockedFailure(): Resource<T> = Resource(LoadState.USER_BLOCKED_FAILURE, null)

    /**
     * The status under the name the screens read.
     */
    val state: LoadState
        get() = status

    /**
     * The message resource under the name the screens read.
     */
    val message: Int?
        get() = messageResId

    // A resource that holds data is being sent; one without data is being loaded. The helpers
    // below pick the load or send variant of their state by that rule.

    private val isSending: Boolean
        get() = status == LoadState.SENDING

    /**
     * Sending when there is data to send, loading otherwise; the data is kept.
     */
    fun loading(): Resource<T> = if (data == null) Resource(LoadState.LOADING, null) else sending()

    fun toLoading(): Resource<T> = loading()

    /**
     * Success without new data can only confirm a send, so it is a send success; the data is
     * kept.
     */
    fun success(): Resource<T> = sendSuccess()

    fun toSuccess(): Resource<T> = sendSuccess()

    /**
     * New data is loaded data.
     */
    fun success(value: T): Resource<T> = loadSuccess(value)

    fun toSuccess(value: T): Resource<T> = loadSuccess(value)

    fun withData(value: T): Resource<T> = loadSuccess(value)

    /**
     * A failed send keeps its data and the message; a failed load drops the data.
     */
    fun toError(messageResId: Int?): Resource<T> =
        if (isSending) sendFailure(messageResId) else Resource(LoadState.LOAD_FAILURE, null, messageResId)

    fun premiumError(messageResId: Int?): Resource<T> = toError(messageResId)

    fun unknownError(): Resource<T> = toError(null)

    fun unknownFailure(): Resource<T> = toError(null)

    fun toUnknownFailure(): Resource<T> = toError(null)

    fun toGenericError(): Resource<T> = toError(null)

    fun defaultError(): Resource<T> = toError(null)

    fun networkError(): Resource<T> = if (isSending) sendConnectionFailure() else loadConnectionFailure()

    fun networkFailure(): Resource<T> = networkError()

    fun toNetworkFailure(): Resource<T> = networkError()

    fun authenticationError(): Resource<T> = authenticationFailure()

    fun authFailure(): Resource<T> = authenticationFailure()

    fun unauthorized(): Resource<T> = authenticationFailure()

    fun toFailure(): Resource<T> = authenticationFailure()

    fun forbiddenError(): Resource<T> = forbiddenFailure()

    fun forbidden(): Resource<T> = forbiddenFailure()

    fun toForbidden(): Resource<T> = forbiddenFailure()

    fun userNoLongerExistsError(): Resource<T> = userNoLongerExistsFailure()

    fun noLongerExists(): Resource<T> = userNoLongerExistsFailure()

    fun toNoLongerExists(): Resource<T> = userNoLongerExistsFailure()

    fun userBlockedError(): Resource<T> = userBlockedFailure()

    fun blocked(): Resource<T> = userBlockedFailure()

    fun toBlocked(): Resource<T> = userBlockedFailure()

    companion object {

        // Lives in the companion because no earlier instance exists; T must be given at the call
        // site.
        fun <T> loading(): Resource<T> = Resource(LoadState.LOADING, null)

        /**
         * The starting resource: no data yet, waiting for its first load. LoadState has no idle
         * value, so it reports LOADING.
         */
        fun <T> idle(): Resource<T> = loading()

        fun <T> initial(): Resource<T> = loading()
    }
}
