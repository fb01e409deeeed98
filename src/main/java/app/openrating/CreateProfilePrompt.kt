/*
 * UI state offering profile creation, reached after rating when showCreateProfile is true.
 */
package app.openrating

class CreateProfilePrompt : UiState()
