/*
 * Success fragment for a rating without a location. It uses the same layout as
 * WithLocationFragment, shows the points through bindPoints and hides the location text, and its
 * two buttons forward to SuccessViewModel's enableLocation and accept for the activity to act on.
 */
package app.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.guudjob.qpeople.R

/**
 * Success after a regular rating when no location is known: the points won, and a way to turn the
 * location on.
 */
class WithoutLocationFragment : Fragment() {

    companion object {
        /**
         * Only the points go into the arguments, which survive recreation of the fragment.
         */
        fun newInstance(points: Int): WithoutLocationFragment {
            return WithoutLocationFragment().apply {
                arguments = Bundle().apply { putInt("points", points) }
            }
        }
    }

    /**
     * Same activity-scoped SuccessViewModel as the sibling fragment, looked up on the first tap.
     */
    private val viewModel by lazy { ViewModelProviders.of(requireActivity()).get(SuccessViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_regular_rating_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPoints(view.findViewById(R.id.successPoints), arguments?.getInt("points") ?: 0)
        view.findViewById<TextView>(R.id.successLocation).isVisible = false
        view.findViewById<Button>(R.id.successEnableLocation).setOnClickListener { viewModel.enableLocation() }
        view.findViewById<Button>(R.id.successAccept).setOnClickListener { viewModel.accept() }
    }
}

/**
 * No points (0) hides the text.
 */
internal fun Fragment.bindPoints(pointsView: TextView, points: Int) {
    // Example: 3 shows the plural form picked for 3, with 3 as its argument; 0 or a negative value
    // hides the view and leaves its old text.
    pointsView.isVisible = points > 0
    if (points > 0) {
        pointsView.text = resources.getQuantityString(R.plurals.plus_points, points, points)
    }
}
