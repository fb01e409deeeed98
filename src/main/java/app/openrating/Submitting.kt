/*
 * UI state set while a rating submission is in flight; the reducer starts from it.
 */
package app.openrating

class Submitting : UiState()
