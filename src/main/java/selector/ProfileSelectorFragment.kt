/*
 * Builds on RouterFragment. Its presenter loads the profiles the user may ask ratings for through
 * ProfileRequests, and OptionsCallback reports them back. selectOption starts the ask-for-ratings
 * screen with the chosen profile's id, then tells the router the step succeeded.
 */
package selector

import android.content.Intent
import app.network.actions.ProfileRequests
import com.welmelio.guudjob.android.models.ProfileOption
import com.welmelio.guudjob.userinterface.askforratings.AskForRatingsActivity
import profile.OptionsCallback
import profile.ProfilePresenter
import profile.RouterFragment

/**
 * Picks which of the user's profiles to ask clients for ratings on (v1
 * users/{id}/profiles_for_asking_ratings): a single one is taken at once, several are offered;
 * the chosen one opens the ask-for-ratings screen.
 */
class ProfileSelectorFragment : RouterFragment() {

    companion object {
        fun newInstance(userId: String): ProfileSelectorFragment =
            ProfileSelectorFragment().apply { arguments = newArguments(userId) }
    }

    override fun createProfilePresenter(): ProfilePresenter = AskForRatingsOptionsPresenter(userId)

    override fun selectOption(option: ProfileOption) {
        startActivity(Intent(requireContext(), AskForRatingsActivity::class.java).putExtra("profileId", option.profileId))
        // When router is null the activity still starts, and no success is reported.
        router?.onSuccess()
    }

    private class AskForRatingsOptionsPresenter(userId: String) : ProfilePresenter(userId) {
        override fun onLoad() {
            // The answer comes back to this presenter through OptionsCallback.
            ProfileRequests().canAskForRatingsProfiles(userId, OptionsCallback(this))
        }
    }
}
