/*
 * Calls the presenter's states make on the deletion screen.
 */
package profile2

interface DeleteProfileView {

    fun showConfirmation()

    fun notifyDeleted()

    fun notifyCancelled()

}
