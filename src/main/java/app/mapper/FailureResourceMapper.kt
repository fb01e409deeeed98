/*
 * Maps each ErrorKind to the matching error method on the given Resource and returns that method's
 * result.
 */
package app.mapper

import app.error.ErrorKind
import resource.Resource

class FailureResourceMapper<T> {
    fun resolveFailure(resource: Resource<T>, failureType: ErrorKind): Resource<T> {
        // With no else branch, this when compiles only while its branches cover every ErrorKind,
        // so a new kind needs a branch here.
        return when(failureType) {
            ErrorKind.UNKNOWN -> resource.unknownError()
            ErrorKind.AUTHENTICATION -> resource.authenticationError()
            ErrorKind.FORBIDDEN -> resource.forbiddenError()
            // Banned users get the same result as an authentication failure
            ErrorKind.BANNED -> resource.authenticationError()
            ErrorKind.NETWORK -> resource.networkError()
            ErrorKind.USER_NO_LONGER_EXISTS -> resource.userNoLongerExistsError()
            ErrorKind.USER_BLOCKED -> resource.userBlockedError()
        }
    }
}
