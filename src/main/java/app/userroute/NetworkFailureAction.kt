package app.userroute

/**
 * Notifies the listener of [UserUrlRouterFragment] of a network failure.
 */
class NetworkFailureAction : FragmentAction() {
    /**
     * Replayed on every attach until the presenter sets another action.
     */
    override fun apply(fragment: UserUrlRouterFragment) {
        super.apply(fragment)
        fragment.notifyNetworkFailure()
    }
}
