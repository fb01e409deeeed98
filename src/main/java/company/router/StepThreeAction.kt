package company.router

/**
 * Show a generic error message to the user.
 */
internal class StepThreeAction : StepAction() {
    /**
     * Tells the fragment to run step three.
     */
    override fun perform(fragment: CompanyRouterFragment) {
        super.perform(fragment)
        fragment.notifyStepThree()
    }
}
