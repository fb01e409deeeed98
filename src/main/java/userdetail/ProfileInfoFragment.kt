/*
 * Shows one profile's company, job and description for the id given to newInstance. The lazily
 * built view model, keyed on that id, exposes a LiveData of UiState that is observed once the
 * activity is created. Success binds the profile and hides the progress frame, Empty shows the
 * progress frame, and Failure shows a network-error toast and finishes the host activity.
 */
package userdetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import app.ext.showToast
import items.AvatarItem
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState

import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.userinterface.views.AvatarView

class ProfileInfoFragment : Fragment() {

    /**
     * Read on first use, so a fragment made without newInstance has no id and throws when the view
     * model is first built.
     */
    private val profileId: String by lazy {
        arguments?.getString(ARG_PROFILE_ID) ?: throw RuntimeException("Missing profile id")
    }

    /**
     * ViewModelProviders keeps the instance across configuration changes, so the factory only runs
     * when none exists yet for this fragment.
     */
    private val viewModel: ProfileViewModel by lazy {
        ViewModelProviders.of(this, ProfileViewModelFactory(profileId)).get(ProfileViewModel::class.java)
    }

    companion object {
        private const val ARG_PROFILE_ID = "arg_profile_id"

        fun newInstance(id: String): ProfileInfoFragment {
            return ProfileInfoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PROFILE_ID, id)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so states arrive only while the view exists and requireView
        // in the handlers finds it; null values are skipped.
        viewModel.profileState.observe(viewLifecycleOwner) {
            it?.let(::onProfileStateChanged)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_single_info, container, false)
    }

    override fun onPause() {
        super.onPause()

        setLoading(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onProfileStateChanged(state: UiState) {
        when (state) {
            is SuccessResource<*> -> {
                // Assumes the success payload is a Profile; any other type throws
                // ClassCastException.
                bindProfile(state.data as Profile)
                setLoading(false)
            }
            is Empty -> {
                setLoading(true)
            }
            is Failure -> {
                state.error.printStackTrace()
                showToast(R.string.popup_text_network_error)
                requireActivity().finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindProfile(profile: Profile) {
        // Each field is set only when present, so a missing company, job or address keeps the
        // layout's default text.
        profile.company?.avatar?.let { avatar ->
            requireView().findViewById<AvatarView>(R.id.avatarView2).setItem(AvatarItem(profile.company.name ?: "", avatar.getMediumUrl() ?: ""))
        }

        profile.job?.name?.let {
            requireView().findViewById<TextView>(R.id.profile_first_job_title).text = it
        }

        profile.company?.name?.let {
            requireView().findViewById<TextView>(R.id.profile_company_name).text = it
        }

        profile.company?.address?.let {
            // A city of Paris in France shows as "Paris, France".
            requireView().findViewById<TextView>(R.id.profile_company_address).text = "${it.city}, ${it.country}"
        }

        // Null or empty descriptions hide the whole description group.
        if (profile.description.isNullOrEmpty()) {
            requireView().findViewById<Group>(R.id.group_profile_description).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.profile_description_text).text = profile.description
            requireView().findViewById<Group>(R.id.group_profile_description).visibility = View.VISIBLE
        }
    }

    private fun setLoading(loading: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.progress).visibility = if (loading) View.VISIBLE else View.GONE
    }
}
