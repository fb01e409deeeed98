package resource

/**
 * Each helper returns a new instance. Load and account failures drop data, send states keep it,
 * and only sendFailure carries a message.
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

    companion object {

        // Lives in the companion because no earlier instance exists; T must be given at the call
        // site.
        fun <T> loading(): Resource<T> = Resource(LoadState.LOADING, null)
    }
}
