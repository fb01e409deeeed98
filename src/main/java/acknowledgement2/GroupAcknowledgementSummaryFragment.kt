/*
 * The host activity supplies everything through Listener: the chosen profiles, the group's name,
 * an existing group id and earlier answers. Reasons and the privacy setting come from an
 * AcknowledgementViewModel that is keyed by the first profile, and the reason spinner is filled
 * whenever that configuration arrives. On send, the fragment checks for a reason and at least two
 * people before creating or updating through the view model. The view model's state tracks
 * progress, with Error shown as a toast, and a successful result tells the host to leave.
 */
package acknowledgement2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.guudjob.qpeople.R

import app.ext.showToast
import app.profile2.SimpleProfile
import app.usecase.Failure
import app.usecase.SuccessResource

/**
 * Last step of a group acknowledgement: the group's name and people, the reason, the comment and,
 * where the company allows it, privacy. Sending creates the group acknowledgement, or changes the
 * one being edited, and then hands back to the host.
 */
open class GroupAcknowledgementSummaryFragment : Fragment() {

    interface Listener {
        fun showSummary()

        fun leave()

        fun getProfiles(): MutableLiveData<ArrayList<SimpleProfile>>

        fun isPrivateGroup(): Boolean

        fun getExistingGroup(): String?

        fun getName(): String?

        fun reasonId(): String?

        fun comment(): String?
    }

    /**
     * Assigned in onAttach; reading it before attach throws.
     */
    private lateinit var listener: Listener

    /**
     * The reasons are those offered for the first chosen colleague; listener must be set first.
     */
    private val viewModel by lazy {
        // Only the first profile decides which configuration is loaded. The lazy block runs on
        // first use, which here is after onAttach has set the listener.
        val profileId = listener.getProfiles().value?.firstOrNull()?.id ?: ""
        // ViewModelProvider keeps one instance per fragment, so the profile id is fixed when the
        // view model is first created.
        ViewModelProvider(this, AcknowledgementViewModelFactory(profileId)).get(AcknowledgementViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be the activity itself; a parent fragment that implements Listener does
        // not count.
        if (activity !is Listener) {
            throw RuntimeException("must implement GroupAcknowledgementSummaryFragment.Listener")
        }
        listener = activity as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_group_acknowledgement_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.groupAckName).text = listener.getName() ?: ""
        val peopleCount = view.findViewById<TextView>(R.id.groupAckPeople)
        // Shows the count of the profiles' current value, or 0 when no list has been posted.
        peopleCount.text = getString(R.string.group_acknowledgement_people_count, listener.getProfiles().value?.size ?: 0)
        // The people of an existing group stay as they are; a new group can go back to change them.
        if (listener.getExistingGroup() == null) {
            peopleCount.setOnClickListener { listener.showSummary() }
        }

        val comment = view.findViewById<EditText>(R.id.groupAckComment)
        // The host's comment is set only on first creation; after recreation the EditText restores
        // what the user typed.
        if (savedInstanceState == null) {
            listener.comment()?.let { comment.setText(it) }
        }
        val privateBox = view.findViewById<CheckBox>(R.id.groupAckPrivate)
        // Starts from the host's flag; the box stays hidden until a configuration allows private
        // sending.
        privateBox.isChecked = listener.isPrivateGroup()
        privateBox.visibility = View.GONE

        val reasons = view.findViewById<Spinner>(R.id.groupAckReason)
        reasons.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Position 0 gives index -1, so getOrNull clears the selected reason; a position past
            // the list clears it too.
            override fun onItemSelected(parent: AdapterView<*>?, item: View?, position: Int, id: Long) {
                // The first entry is the prompt.
                viewModel.selectedReason.value = viewModel.configuration.value?.reasons?.getOrNull(position - 1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // Runs on every configuration update and replaces the adapter. It then reselects the
        // host's reasonId when that reason is offered; for example, a match at index 2 selects
        // position 3.
        viewModel.configuration.observe(viewLifecycleOwner, Observer { configuration ->
            reasons.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
                listOf(getString(R.string.acknowledgement_reason_hint)) + configuration.reasons.map { it.name })
            val index = configuration.reasons.indexOfFirst { it.id == listener.reasonId() }
            if (index >= 0) reasons.setSelection(index + 1)
            privateBox.visibility = if (configuration.canSendPrivately) View.VISIBLE else View.GONE
        })
        // Only Error is shown here; InProgress and Success have no display of their own.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            if (state == AcknowledgementViewModel.AcknowledgementState.Error) {
                showToast(R.string.popup_text_network_error)
            }
        })

        // The comment and the box are read when send is tapped, not tracked as they change.
        view.findViewById<Button>(R.id.groupAckSend).setOnClickListener { send(comment.text.toString(), privateBox.isChecked) }
    }

    private fun send(comment: String, isPrivate: Boolean) {
        // Checks run in order, and the first one that fails shows a toast and returns without
        // sending.
        if (viewModel.selectedReason.value == null) {
            showToast(R.string.acknowledgement_reason_error)
            return
        }
        val profiles = listener.getProfiles().value ?: arrayListOf()
        // A group needs at least two people, so a single chosen profile is refused; a missing list
        // counts as empty.
        if (profiles.size < 2) {
            showToast(R.string.group_acknowledgement_please_select_profiles)
            return
        }
        viewModel.note.value = comment
        // The view model's flag is the private choice: the request sends it as visibility 0.
        viewModel.visible.value = isPrivate
        val name = listener.getName() ?: ""
        val existing = listener.getExistingGroup()
        // A null existing id creates a new group from the profiles. Otherwise only the name goes
        // with the update, and the people stay as they are.
        if (existing == null) {
            viewModel.createAcknowledgement(name, profiles)
        } else {
            viewModel.updateAcknowledgement(existing, name)
        }
        // The state is set to InProgress after the request has been started.
        viewModel.state.value = AcknowledgementViewModel.AcknowledgementState.InProgress
        // If result is null, no outcome is observed and the state stays InProgress.
        viewModel.result?.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is SuccessResource<*> -> {
                    // On success the fragment shows a toast and hands back to the host through
                    // leave.
                    viewModel.state.value = AcknowledgementViewModel.AcknowledgementState.Success
                    showToast(R.string.acknowledgement_sent)
                    listener.leave()
                }
                is Failure -> viewModel.state.value = AcknowledgementViewModel.AcknowledgementState.Error
                else -> Unit
            }
        })
    }
}
