/*
 * Callbacks that the share-profile view states use to toggle and fill content.
 */
package app.profile.share

import com.welmelio.guudjob.android.models.Profile

interface ShareProfileView {
    fun hideContent()
    fun showProfile(profile: Profile?)
    fun showContent()
}
