/*
 * State that forwards a forbidden result to the fragment's listener.
 */
package profile.detail.view

class ForbiddenState : ProfileState(){

    override fun applyTo(fragment: ProfileDetailFragment) {
        super.applyTo(fragment)
        fragment.notifyForbidden()
    }
}
