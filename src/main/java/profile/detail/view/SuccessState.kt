/*
 * State that passes the loaded user id, which may be null, to the fragment.
 */
package profile.detail.view

class SuccessState(private val userId: String?): ProfileState(){

    override fun applyTo(fragment: ProfileDetailFragment) {
        super.applyTo(fragment)
        fragment.notifySuccess(userId)
    }
}
