/*
 * State that tells the fragment's listener that loading is happening.
 */
package profile.detail.view

class LoadingState : ProfileState(){

    override fun applyTo(fragment: ProfileDetailFragment) {
        super.applyTo(fragment)
        fragment.notifyLoading()
    }
}
