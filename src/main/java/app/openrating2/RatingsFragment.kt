/*
 * Shows a company's open ratings in a paged list and lets the user create a new rating. The
 * company and the auto-create flag come from the arguments set by newInstance. The view model is
 * kept across configuration changes and supplies paged lists that go straight to the adapter.
 * Returning from the create screen reloads the list from the first page.
 */
package app.openrating2

import app.analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.rating.creation.open.CreateCompanyOpenRatingActivity
import app.res2.ResourceIds

class RatingsFragment : Fragment() {

    /**
     * Throws if the fragment was not created with a company argument.
     */
    private val company : Company by lazy { arguments?.getParcelable<Company>("company") ?: throw RuntimeException("Missing ARG company")}
    private val autoCreateRating : Boolean by lazy { arguments!!.getBoolean("autoCreateRating") }
    /**
     * The factory is only used when no view model exists yet for this fragment; otherwise the
     * retained one is returned with its data source.
     */
    private val viewModel : OpenRatingsViewModel by lazy {
        val factory = OpenRatingsViewModelFactory(OpenRatingDataSourceFactory(company))
        ViewModelProviders.of(this, factory).get(OpenRatingsViewModel::class.java)
    }
    private val ratingsAdapter : OpenRatingsAdapter = OpenRatingsAdapter()
    private val ratingHelper : Analytics by lazy { Analytics() }

    companion object {
        fun newInstance(company: Company, autoCreateRating : Boolean) = RatingsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("company" , company)
                putBoolean("autoCreateRating", autoCreateRating)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 matches the one passed in openCreateRating; any result code, including a
        // cancel, triggers a reload.
        if(requestCode == 1)
            viewModel.refreshRatings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observing in onCreate registers once per fragment instance, and the first refresh makes
        // ratings build its first paged list.
        viewModel.ratings.observe(this,  { list -> onRatingsChanged(list) })
        viewModel.refreshRatings()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_company_open_ratings, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(ResourceIds.ratingsList).adapter = ratingsAdapter
        requireView().findViewById<RecyclerView>(ResourceIds.ratingsList).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ResourceIds.ratingsList).addItemDecoration(DividerItemDecoration(context!!, LinearLayoutManager.VERTICAL))
        requireView().findViewById<TextView>(ResourceIds.createRatingButton).setOnClickListener { onRateClicked(it) }

        // Runs only on first creation, so a restored fragment does not open the create screen
        // again.
        if(savedInstanceState == null && autoCreateRating)
            openCreateRating()
    }

    private fun onRatingsChanged(ratings : PagedList<OpenRatingItem>) {
        ratingsAdapter.submitList(ratings)
    }

    private fun onRateClicked(view : View) {

        onCreateRatingClicked()
    }

    private fun openCreateRating() {

        CreateCompanyOpenRatingActivity.startForResult(this, 1, company)
    }

    private fun onCreateRatingClicked() {

        // Tracked only for taps on the button, not for the automatic opening.
        ratingHelper.trackCompanyVoidRate(false)

        openCreateRating()
    }
}
