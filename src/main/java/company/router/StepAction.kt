/*
 * Base step whose perform does nothing; subclasses add one fragment notification.
 */
package company.router

internal abstract class StepAction {
    open fun perform(fragment: CompanyRouterFragment) {
    }
}
