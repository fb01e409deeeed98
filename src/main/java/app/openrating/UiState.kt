/*
 * Sealed base of every screen state that the rating flow and the reducer handle.
 */
package app.openrating

sealed class UiState
