/*
 * Inflates the static fragment_no_profile layout and adds no listeners. newInstance sets no
 * arguments bundle, so a recreated fragment has nothing to restore.
 */
package noprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R

/**
 * The profile page of a user who has no job on their profile yet.
 */
class NoProfileFragment : Fragment() {

    companion object {
        fun newInstance(): NoProfileFragment = NoProfileFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_no_profile, container, false)
}
