/*
 * Checks registration data field by field and reports the first problem found, or null when every
 * check passes.
 */
package registration

import android.util.Patterns

class RegistrationValidator(private val minPasswordLength: Int) {
    fun validate(registrationData: RegistrationData): RegistrationError? {
        // Only the first failing branch is returned, so order matters: a blank name plus a short
        // password yields MISSING_NAME.
        return when {
            // isBlank also treats whitespace-only input as missing.
            registrationData.name.isBlank() -> {
                RegistrationError.MISSING_NAME
            }
            registrationData.surname.isBlank() -> {
                RegistrationError.MISSING_SURNAME
            }
            !Patterns.EMAIL_ADDRESS.matcher(registrationData.email).matches() -> {
                RegistrationError.INVALID_EMAIL_FORMAT
            }
            // A password exactly minPasswordLength long passes; with a minimum of 8, seven
            // characters fail.
            registrationData.password.length < minPasswordLength -> {
                RegistrationError.PASSWORD_TOO_SHORT
            }
            !registrationData.GDPRAccepted -> {
                RegistrationError.GDPR_NOT_ACCEPTED
            }
            else -> {
                null
            }
        }
    }
}
