/*
 * Immutable value holding one profile's user id, names, optional picture, job name and optional
 * rating.
 */
package app.profile2

data class ProfileItem(val userId: String,
                       val name: String,
                       val fullName: String,
                       val picture: String?,
                       val job: String,
                       val rating: Double?) {
}
