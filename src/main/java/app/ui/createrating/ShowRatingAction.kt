/*
 * Editable rating state: it stops loading, binds the profile with the flag that says whether
 * privacy is fixed, then binds the rating. It is reused after loading, after failures and after
 * limit errors.
 */
package app.ui.createrating

import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.Profile

class ShowRatingAction(private val profile: Profile, private val rating: InternalRating, private val privacyFixed: Boolean) : ViewAction() {
    override fun apply(fragment: CreateInternalRatingFragment) {
        fragment.setLoading(false)
        fragment.bindProfile(profile, privacyFixed)
        fragment.bindRating(rating, profile)
    }
}
