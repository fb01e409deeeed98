package app.userroute

/**
 * Notifies the listener of [UserUrlRouterFragment] of a forbidden failure.
 */
class ForbiddenAction : FragmentAction() {
    override fun apply(fragment: UserUrlRouterFragment) {
        super.apply(fragment)
        // This reaches the activity only while the fragment has a listener set.
        fragment.notifyForbiddenFailure()
    }
}
