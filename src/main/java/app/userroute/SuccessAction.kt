package app.userroute

/**
 * Passes [userId] to the listener of [UserUrlRouterFragment].
 */
class SuccessAction(private val userId: String) : FragmentAction() {
    /**
     * The userId comes from the fetch callback's onSuccess via navigateToUser.
     */
    override fun apply(fragment: UserUrlRouterFragment) {
        super.apply(fragment)
        fragment.notifySuccess(userId)
    }
}
