/*
 * Makes the fragment notify its listener of step four.
 */
package company.router

internal class StepFourAction : StepAction() {
    override fun perform(fragment: CompanyRouterFragment) {
        super.perform(fragment)
        fragment.notifyStepFour()
    }
}
