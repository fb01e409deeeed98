/*
 * UiState variant that carries a single typed payload in data.
 */
package app.usecase

data class SuccessResource<T>(val data: T) : UiState()
