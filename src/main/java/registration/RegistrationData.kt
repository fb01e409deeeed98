/*
 * Holds the fields a user enters to register, which RegistrationValidator checks.
 */
package registration

data class RegistrationData(
    val name: String,
    val surname: String,
    val email: String,
    val password: String,
    val GDPRAccepted: Boolean,
)
