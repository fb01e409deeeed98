/*
 * Inflates fragment_eligible_no_profile and wires its addProfessionButton to open
 * EditUserActivity, started from this fragment. newInstance sets no arguments, so the fragment
 * needs no saved state to rebuild itself.
 */
package noprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity

/**
 * The profile page of one's own user without a job yet: it leads to the edit screen, where a job
 * is added.
 */
class EligibleNoProfileFragment : Fragment() {

    companion object {
        fun newInstance(): EligibleNoProfileFragment = EligibleNoProfileFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_eligible_no_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Searches the view handed to onViewCreated rather than calling requireView, and runs on
        // each view creation, so a recreated view gets the listener again.
        view.findViewById<View>(R.id.addProfessionButton).setOnClickListener { EditUserActivity.start(this) }
    }
}
