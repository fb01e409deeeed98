/*
 * Shows four relationship options: peers, subordinate, manager and other. Tapping one, or calling
 * selectRole, hides every marker, shows the matching one, stores the role and notifies the
 * listener. Views are wired in onActivityCreated, so selection before then fails.
 */
package com.welmelio.guudjob.userinterface.rating.creation.acknowledgement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Role

class SelectRelationshipFragment : Fragment() {

    /**
     * One selection marker per role, in the same order as optionViews. Because it is lateinit and
     * set in onActivityCreated, any use before then throws.
     */
    private lateinit var selectedViews: Array<View>
    private lateinit var optionViews: Array<View>
    private var selectedRole: Role? = null

    /**
     * Notified on every selection, including programmatic ones through selectRole. When null,
     * selections are only shown on screen.
     */
    private var listener: OnRoleSelectedListener? = null

    interface OnRoleSelectedListener {
        fun onRoleSelected(role: Role)
    }

    /**
     * Maps a role to its marker. The when has no else branch, so a new Role constant will not
     * compile here until it is given a marker.
     */
    private fun getSelectedView(role: Role): View = when (role) {
        Role.SUBORDINATE -> requireView().findViewById(R.id.relationSubordinateSelectedView)
        Role.SAME_LEVEL -> requireView().findViewById(R.id.relationPeersSelectedView)
        Role.SUPERIOR -> requireView().findViewById(R.id.relationManagerSelectedView)
        Role.OTHER -> requireView().findViewById(R.id.relationOtherSelectedView)
    }

    private fun setupOptionClicks() {
        // Each option passes itself to onOptionClicked, which identifies it by comparing it with
        // the views found by id.
        optionViews.forEach { view -> view.setOnClickListener { onOptionClicked(view) } }
    }

    private fun onOptionClicked(option: View) {
        hideSelectedViews()

        // The clicked view is matched against the inflated option views. A view that matches none
        // of them leaves all markers hidden and reports no role.
        when (option) {
            requireView().findViewById<LinearLayout>(R.id.createAcknowledgementRelationPeers) -> {
                requireView().findViewById<View>(R.id.relationPeersSelectedView).visibility = View.VISIBLE
                selectedRole = Role.SAME_LEVEL
                listener?.onRoleSelected(Role.SAME_LEVEL)
            }
            requireView().findViewById<LinearLayout>(R.id.createAcknowledgementRelationSubordinate) -> {
                requireView().findViewById<View>(R.id.relationSubordinateSelectedView).visibility = View.VISIBLE
                selectedRole = Role.SUBORDINATE
                listener?.onRoleSelected(Role.SUBORDINATE)
            }
            requireView().findViewById<LinearLayout>(R.id.createAcknowledgementRelationManager) -> {
                requireView().findViewById<View>(R.id.relationManagerSelectedView).visibility = View.VISIBLE
                selectedRole = Role.SUPERIOR
                listener?.onRoleSelected(Role.SUPERIOR)
            }
            requireView().findViewById<LinearLayout>(R.id.createAcknowledgementRelationOther) -> {
                requireView().findViewById<View>(R.id.relationOtherSelectedView).visibility = View.VISIBLE
                selectedRole = Role.OTHER
                listener?.onRoleSelected(Role.OTHER)
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the markers' space, so the layout does not shift.
     */
    fun hideSelectedViews() {
        selectedViews.forEach { it.visibility = View.INVISIBLE }
    }

    /**
     * Has the same effect as tapping the option, so the listener fires too. For example,
     * selectRole(Role.SUPERIOR) shows relationManagerSelectedView and reports SUPERIOR.
     */
    fun selectRole(role: Role) {
        hideSelectedViews()
        getSelectedView(role).visibility = View.VISIBLE

        selectedRole = role
        listener?.onRoleSelected(role)
    }

    fun setListener(listener: OnRoleSelectedListener?) {
        this.listener = listener
    }

    /**
     * Fills the subordinate and manager captions with the given name through format strings. The
     * view must already exist, because requireView throws otherwise.
     */
    fun setNames(name: String) {
        requireView().findViewById<TextView>(R.id.text_view_is_my_subordinate).text = getString(R.string.create_acknowledgement_is_my_subordinate, name)
        requireView().findViewById<TextView>(R.id.text_view_is_my_manager).text = getString(R.string.create_acknowledgement_is_my_manager, name)

    }

    /**
     * Views are looked up here because onCreateView has already inflated the layout that
     * requireView returns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        selectedViews = arrayOf(
                requireView().findViewById(R.id.relationPeersSelectedView),
                requireView().findViewById(R.id.relationSubordinateSelectedView),
                requireView().findViewById(R.id.relationManagerSelectedView),
                requireView().findViewById(R.id.relationOtherSelectedView)
        )
        optionViews = arrayOf(
                requireView().findViewById(R.id.createAcknowledgementRelationPeers),
                requireView().findViewById(R.id.createAcknowledgementRelationSubordinate),
                requireView().findViewById(R.id.createAcknowledgementRelationManager),
                requireView().findViewById(R.id.createAcknowledgementRelationOther)
        )
        // Click listeners are attached only after both arrays are set, since a click reads
        // selectedViews.
        setupOptionClicks()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_relationship, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
