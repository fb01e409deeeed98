/*
 * Builds a fragment that carries a profile id in its arguments and, when asked for a presenter,
 * turns that id into a RateProfilePresenter.
 */
package app.rating.profile

import android.os.Bundle

class RateProfileFragment: BaseRatingFragment() {

	companion object factory {
		private const val ARG_PROFILE_ID = "profileId"

		fun create(profileId: String): RateProfileFragment {
			val fragment = RateProfileFragment()
			val args = Bundle()
			args.putString(ARG_PROFILE_ID, profileId)
			fragment.arguments = args
			return fragment
		}
	}

	override fun createPresenter(): RateProfilePresenter {
		// Needs create to have set the arguments; if either is missing, !! throws.
		val args = arguments!!
		val profileId = args.getString(ARG_PROFILE_ID)!!
		return RateProfilePresenter(profileId)
	}
}
