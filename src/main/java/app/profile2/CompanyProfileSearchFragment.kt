/*
 * Shows a searchable two-column grid of paged profile items for one company, fed by a view model
 * that a subclass supplies. The company and the rating flag are read lazily from the arguments
 * built by createArguments, and they configure the adapter. onCreate subscribes the adapter to the
 * view model's paged list and paging state before any view exists. Submitting search text writes
 * it to the view model's query, and clearing the field resets the query to null, which rebuilds
 * the list without a search term.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.Analytics
import app.common.KeyboardUtils
import app.res2.ResourceIds
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Company

abstract class CompanyProfileSearchFragment : Fragment() {
    /**
     * Reads the Parcelable stored under "company" by createArguments; throws if the arguments or
     * the value are missing, so the fragment must be created with those arguments.
     */
    protected val company: Company by lazy {
        arguments!!.getParcelable<Company>("company")!!
    }
    private val canCreateOpenRating: Boolean by lazy { arguments!!.getBoolean("canCreateOpenRating") }
    private val adapter: ProfileSearchAdapter by lazy {
        ProfileSearchAdapter(company, canCreateOpenRating) {
            sendTapOpenRatingEvent()
        }
    }
    private val statsHolder: Analytics by lazy { Analytics() }
    /**
     * Lazy, so the subclass's createViewModel first runs when onCreate touches it, after the
     * fragment is attached.
     */
    private val viewModel: ProfileSearchViewModel by lazy { createViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment, not its view, as lifecycle owner, so they stay registered
        // while the view is destroyed and recreated; each new PagedList replaces the adapter's
        // contents.
        viewModel.pagedItems.observe(this, Observer {
            adapter.submitList(it)
        })
        // Null states are skipped; the view model starts this value at MORE_PAGES.
        viewModel.pagingState.observe(this, Observer { state ->
            state?.let { applyPagingState(it) }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_company_profile_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchView()
        setupRecyclerView()
    }

    override fun onDestroyView() {
        // The adapter lives in a fragment field and outlives the view, so it is detached from the
        // RecyclerView before the view is torn down.
        requireView().findViewById<RecyclerView>(ResourceIds.companyProfileSearchRecyclerView).adapter = null
        super.onDestroyView()
    }

    /**
     * Subclasses return the view model that supplies query, pagedItems and pagingState; this is
     * called once, through the lazy viewModel field.
     */
    protected abstract fun createViewModel(): ProfileSearchViewModel

    private fun applyPagingState(pagingState: PagingState) {
        adapter.setPagingState(pagingState)
    }

    private fun sendTapOpenRatingEvent() {
        statsHolder.trackSearchBar(true)
    }

    private fun setupRecyclerView() {
        val recyclerView = view!!.findViewById<RecyclerView>(ResourceIds.companyProfileSearchRecyclerView)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // With two columns, an item for which adapter.getSpanSize returns 2 fills a whole row, and
        // one returning 1 takes half.
        val spanCount = 2
        val layoutManager = GridLayoutManager(context, spanCount)
        // The adapter decides how many columns each item spans
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.getSpanSize(position)
            }
        }
        recyclerView.layoutManager = layoutManager
    }

    private fun setupSearchView() {
        val searchView = view!!.findViewById<SearchView>(ResourceIds.companyProfileSearchView)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Hides the keyboard, then sets the query, which makes the view model build a new
            // paged list for this text.
            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardUtils.hideKeyboard(activity)
                viewModel.query.value = query
                return true
            }

            // Non-empty edits return false and change nothing; only an emptied field resets the
            // query to null, reloading profiles with no search term.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText != "") {
                    return false
                }
                viewModel.query.value = null
                return true
            }
        })
    }

    protected companion object {
        /**
         * The keys written here must match the ones read by the lazy company and
         * canCreateOpenRating fields.
         */
        fun createArguments(company: Company, canCreateOpenRating: Boolean): Bundle {
            return Bundle().apply {
                putParcelable("company", company)
                putBoolean("canCreateOpenRating", canCreateOpenRating)
            }
        }
    }
}
