/*
 * Screen contract for receiving options; RouterFragment ignores a null list.
 */
package profile

import com.welmelio.guudjob.android.models.ProfileOption

interface ProfileView {
    fun showOptions(options: List<ProfileOption>?)
}
