/*
 * State that tells the fragment's listener that the network failed.
 */
package profile.detail.view

class NetworkErrorState : ProfileState() {

    override fun applyTo(fragment: ProfileDetailFragment) {
        super.applyTo(fragment)
        fragment.notifyNetworkError()
    }
}
