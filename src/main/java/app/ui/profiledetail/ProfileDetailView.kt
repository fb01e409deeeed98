/*
 * Implemented by ProfileDetailFragment; ProfileDetailBindAction calls both methods with loaded
 * values.
 */
package app.ui.profiledetail

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

interface ProfileDetailView {
    
    fun showProfile(profile: Profile?)
    
    fun showConfiguration(configuration: ProfileDetailConfiguration?)
}
