/*
 * Success fragment for a rating whose location is known. It fills the shared success layout with
 * the points and coordinates, hides the enable-location button, and reports the accept tap to
 * SuccessViewModel, which the activity observes.
 */
package app.rating

import android.location.Location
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
 * Success after a regular rating once the location is known: the points won and where the rating
 * was made.
 */
class WithLocationFragment : Fragment() {

    companion object {
        /**
         * Location and points travel in the arguments bundle, so they are restored when the system
         * recreates the fragment.
         */
        fun newInstance(location: Location, points: Int): WithLocationFragment {
            return WithLocationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("location", location)
                    putInt("points", points)
                }
            }
        }
    }

    /**
     * Resolved from the activity on the first tap, so the fragment and its activity share one
     * SuccessViewModel; the fragment must be attached by then.
     */
    private val viewModel by lazy { ViewModelProviders.of(requireActivity()).get(SuccessViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_regular_rating_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the points fall back to 0, which bindPoints hides.
        bindPoints(view.findViewById(R.id.successPoints), arguments?.getInt("points") ?: 0)
        val location = arguments?.getParcelable<Location>("location")
        val locationView = view.findViewById<TextView>(R.id.successLocation)
        // Hidden when the location argument is missing; otherwise filled from the template with
        // latitude, then longitude, as its two arguments.
        locationView.isVisible = location != null
        if (location != null) {
            locationView.text = getString(R.string.regular_rating_success_location_template, location.latitude, location.longitude)
        }
        view.findViewById<Button>(R.id.successEnableLocation).isVisible = false
        view.findViewById<Button>(R.id.successAccept).setOnClickListener { viewModel.accept() }
    }
}
