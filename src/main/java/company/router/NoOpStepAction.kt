/*
 * Inherits the empty perform, so applying it notifies nothing.
 */
package company.router

internal class NoOpStepAction : StepAction()
