package acknowledgement

import android.os.Bundle

internal class ProfileFragment : BaseProfileFragment(){

	companion object {

		/**
		 * Despite its name this returns a new fragment with the profile id stored in its
		 * arguments.
		 */
		fun createArguments(profileId: String): ProfileFragment{
			val fragment = ProfileFragment()
			fragment.arguments = Bundle().apply {
				putString(EXTRA_PROFILE_ID,profileId)
			}
			return fragment
		}

		private const val EXTRA_PROFILE_ID = "profileId"
	}

	/**
	 * Nothing shown assigns this field from the arguments, so profileId2 returns it as it stands.
	 */
	private var profileId: String? = null

	override val profileId2: String?
		get() = profileId

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
