/*
 * A profile screen that gets its profile id from the fragment arguments. createArguments builds
 * the fragment with the id stored under a private key, and profileId2 reads it back lazily, null
 * when no arguments were set.
 */
package acknowledgement

import android.os.Bundle

class ProfileFragment : BaseProfileFragment(){

	companion object {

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
	 * Read from the arguments that createArguments stores.
	 */
	private val profileId: String? by lazy { arguments?.getString(EXTRA_PROFILE_ID) }

	override val profileId2: String?
		get() = profileId

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
