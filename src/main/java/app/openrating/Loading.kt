/*
 * UI state set at start and again by every failure callback.
 */
package app.openrating

class Loading : UiState()
