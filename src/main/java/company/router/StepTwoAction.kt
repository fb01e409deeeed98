/*
 * Makes the fragment notify its listener of step two.
 */
package company.router

internal class StepTwoAction : StepAction() {
    override fun perform(fragment: CompanyRouterFragment) {
        super.perform(fragment)
        fragment.notifyStepTwo()
    }
}
