/*
 * Command whose apply runs the base no-op, then calls notifyLoading on the fragment.
 */
package app.userroute

/**
 * Calls [UserUrlRouterFragment.notifyLoading].
 */
class LoadingAction : FragmentAction() {
    override fun apply(fragment: UserUrlRouterFragment) {
        super.apply(fragment)
        fragment.notifyLoading()
    }
}
