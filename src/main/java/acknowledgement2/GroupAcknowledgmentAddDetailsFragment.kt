/*
 * Lets the user name a group acknowledgement and review the people chosen for it, with the host
 * activity providing and receiving the data. Profiles come from the activity's live data and
 * appear in a selected-profiles strip with a people count. Removing a profile goes through the
 * activity first and is refused if it would leave fewer than two. A name supplied by the activity
 * is prefilled, and the Next action passes the typed name back through submitGroupName.
 */
package acknowledgement2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.guudjob.qpeople.R

import app.ext.showToast
import kotlinx.android.synthetic.main.fragment_group_acknowledgement_add_details.*
import app.profile2.SimpleProfile

class GroupAcknowledgmentAddDetailsFragment :
    Fragment(),
    SelectedProfilesAdapter.SelectedProfileListener {
    interface Listener {
        fun submitGroupName(name: String)

        fun getProfiles(): MutableLiveData<ArrayList<SimpleProfile>>

        fun getName(): String?

        fun removeProfile(profile: SimpleProfile)

        fun getExistingGroup(): String?
    }

    private lateinit var listener: Listener
    private val selectedAdapter by lazy {
        // Lazy so that listener has already been set in onAttach. The second argument is true only
        // when the activity reports no existing group.
        SelectedProfilesAdapter(this, listener.getExistingGroup() == null)
    }
    private val profilesLiveData by lazy {
        listener.getProfiles()
    }

    private fun submitGroupName() {
        // Only the empty string is rejected; the text is passed on untrimmed.
        val name = acknowledge_group_name.text.toString()
        if (name.isEmpty()) {
            showToast(R.string.group_acknowledgement_submit_group_name)
        } else {
            listener.submitGroupName(name)
        }
    }

    private fun updatePeopleCount() {
        // Reads the list size at call time, so it has to be called again after each change. A null
        // list shows 0.
        people_count.text = getString(
            R.string.group_acknowledgement_people_count,
            profilesLiveData.value?.size ?: 0
        )
    }

    private fun setupRecyclerView() {
        usersList.adapter = selectedAdapter
        selectedAdapter.setProfiles(profilesLiveData.value)
    }

    override fun onProfileRemoved(profile: SimpleProfile) {
        val size = profilesLiveData.value?.size ?: 0
        // Requires more than two so that at least two remain. With three selected, one is removed
        // and the count shows 2; with two selected, the toast is shown and nothing changes.
        if (size > 2) {
            listener.removeProfile(profile)
            selectedAdapter.removeProfile(profile)
            updatePeopleCount()
        } else {
            showToast(R.string.group_acknowledgement_please_select_profiles)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checks the activity rather than the context, so any host activity that does not
        // implement Listener fails at attach time.
        if (activity !is Listener) {
            throw RuntimeException("must implement GroupAcknowledgmentAddDetailsFragment.Listener")
        }

        listener = activity as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.group_acknowledgement_add_details, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_group_acknowledgement_add_details, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_next -> {
                submitGroupName()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        updatePeopleCount()

        // The prefill runs after the list and count are set up. A null name leaves the field
        // untouched.
        val name = listener.getName()
        if (name != null) {
            acknowledge_group_name.setText(name)
        }
    }

    companion object {
        /**
         * The arguments bundle is empty, and this fragment never reads it.
         */
        fun newInstance(): GroupAcknowledgmentAddDetailsFragment {
            val args = Bundle()
            val fragment = GroupAcknowledgmentAddDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
