/*
 * Lists the categories of failure an error can be classified under.
 */
package app.error

enum class ErrorKind {
    UNKNOWN,
    AUTHENTICATION,
    FORBIDDEN,
    BANNED,
    NETWORK,
    USER_NO_LONGER_EXISTS,
    USER_BLOCKED,
}
