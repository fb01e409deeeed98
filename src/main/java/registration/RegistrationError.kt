/*
 * Lists the reasons RegistrationValidator can reject registration data, one per check.
 */
package registration

enum class RegistrationError {
    MISSING_NAME,
    MISSING_SURNAME,
    INVALID_EMAIL_FORMAT,
    PASSWORD_TOO_SHORT,
    GDPR_NOT_ACCEPTED,
}
