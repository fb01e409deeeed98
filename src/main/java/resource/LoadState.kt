/*
 * Load, send and account-failure states; Resource pairs each one with data and a message.
 */
package resource

@Suppress("unused")
enum class LoadState {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILURE,
    LOAD_CONNECTION_FAILURE,
    SENDING,
    SEND_SUCCESS,
    SEND_FAILURE,
    SEND_CONNECTION_FAILURE,
    AUTHENTICATION_FAILURE,
    FORBIDDEN_FAILURE,
    USER_NO_LONGER_EXISTS_FAILURE,
    USER_BLOCKED_FAILURE
}
