/*
 * Defines Empty, a UiState subclass that carries no data.
 */
package app.usecase

class Empty: UiState(

)
