/*
 * Builds a fragment that carries a profile id in its arguments and, when asked for a presenter,
 * turns that id into an AcknowledgeProfilePresenter.
 */
package app.rating.profile

import android.os.Bundle

class AcknowledgeProfileFragment: BaseRatingFragment() {

	companion object factory {
		private const val ARG_PROFILE_ID = "profileId"

		fun create(profileId: String): AcknowledgeProfileFragment {
			val fragment = AcknowledgeProfileFragment()
			val args = Bundle()
			args.putString(ARG_PROFILE_ID, profileId)
			fragment.arguments = args
			return fragment
		}
	}

	override fun createPresenter(): AcknowledgeProfilePresenter {
		// Needs create to have set the arguments; if either the bundle or the id is missing, !!
		// throws.
		val args = arguments!!
		val profileId = args.getString(ARG_PROFILE_ID)!!
		return AcknowledgeProfilePresenter(profileId)
	}
}
