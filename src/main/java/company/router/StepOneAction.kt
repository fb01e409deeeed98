/*
 * Makes the fragment notify its listener of step one.
 */
package company.router

internal class StepOneAction : StepAction() {
    override fun perform(fragment: CompanyRouterFragment) {
        super.perform(fragment)
        fragment.notifyStepOne()
    }
}
