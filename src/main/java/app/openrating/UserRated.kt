/*
 * UI state showing truncated earned points and the user name, empty when unset.
 */
package app.openrating

class UserRated(val points: Int,
                val userName: String) : UiState()
