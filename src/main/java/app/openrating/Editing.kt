/*
 * Last UI state of the post-submission flow, reached after rating or profile prompt.
 */
package app.openrating

class Editing : UiState()
