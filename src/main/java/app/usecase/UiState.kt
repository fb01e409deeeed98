/*
 * Declares UiState, the sealed base type carried by every LiveData result in these use cases.
 */
package app.usecase

sealed class UiState
