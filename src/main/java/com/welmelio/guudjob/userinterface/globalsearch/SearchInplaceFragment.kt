/*
 * Shows a search field with an avatar and a search icon, and reports submitted queries and focus
 * gains to the parent fragment, which must implement Listener. onViewCreated wires the field: it
 * installs the query listener, resets the text and focus, then starts watching focus, and makes
 * the icon re-submit the current text. The parent is looked up lazily, on the first submit or
 * focus gain. All public setters call requireView, so they only work between onCreateView and
 * onDestroyView.
 */
package com.welmelio.guudjob.userinterface.globalsearch

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.views.AvatarView
import items.AvatarItem
import app.res2.ResourceIds

class SearchInplaceFragment : Fragment() {

    /**
     * Implemented by the parent fragment; onSearchFocused fires each time the field gains focus,
     * not once.
     */
    interface Listener {
        fun onQueryTextSubmit(text: String?)
        fun onSearchFocused()
    }


    /**
     * Like the other setters, this throws through requireView if called before the view exists or
     * after it is destroyed.
     */
    fun setAvatar(avatarItem: AvatarItem) {
        requireView().findViewById<AvatarView>(ResourceIds.avatarView).item = avatarItem
    }

    fun setQueryHint2(text: String) {
        requireView().findViewById<SearchView>(ResourceIds.searchView).queryHint = text
    }

    fun setImage(drawable: Drawable?) {
        requireView().findViewById<ImageView>(ResourceIds.searchIcon).setImageDrawable(drawable)
    }

    fun setContentVisible(b: Boolean) {
        requireView().findViewById<ConstraintLayout>(ResourceIds.contentLayout).setVisible(b)
    }

    fun setGroupVisible(b: Boolean) {
        requireView().findViewById<Group>(ResourceIds.contentGroup).setVisible(b)
    }

    companion object {

        /**
         * Declared on Any? so it can be called directly on findViewById results; a receiver that
         * is not a View, including null, is left unchanged. GONE removes the view from layout
         * rather than just hiding it.
         */
        private fun Any?.setVisible(b: Boolean) {
            val view = this as? View
            view?.visibility = if (b) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_search_inplace, container, false)
        return root
    }

    inner class SearchQueryListener : SearchView.OnQueryTextListener {
        /**
         * Returning false leaves typing to SearchView's own handling; nothing reaches the parent
         * until submit.
         */
        override fun onQueryTextChange(newText: String): Boolean = false

        override fun onQueryTextSubmit(query: String): Boolean {
            // An empty query is passed on as null
            listener.onQueryTextSubmit(query.ifEmpty { null })
            // Dropping focus after submit means the next tap gains focus again and so triggers
            // onSearchFocused.
            view?.findViewById<SearchView>(ResourceIds.searchView)?.clearFocus()
            // True tells SearchView the submit was handled, so its default submit action is
            // skipped.
            return true
        }
    }

    /**
     * requireParentFragment throws if this fragment sits directly in an activity, and a parent
     * that is not a Listener ends in the RuntimeException below.
     */
    private val listener: Listener by lazy {
        val listener: Listener
        when {
            requireParentFragment() is Listener -> {
                listener = requireParentFragment() as Listener
            }
            else -> {
                throw RuntimeException("Parent must implement SearchInplaceFragment.Listener")
            }
        }
        listener
    }

    private val queryListener: SearchQueryListener by lazy {
        SearchQueryListener()
    }


    private fun resubmitQuery(it: View) {
        val view = requireView().findViewById<SearchView>(ResourceIds.searchView)
        // Re-setting the current text with submit set to true runs the submit path again, so
        // tapping the icon repeats the search.
        view.setQuery(view.query, true)
    }


    private fun setupSearchView() {
        val searchView = requireView().findViewById<SearchView>(ResourceIds.searchView)
        searchView.setOnQueryTextListener(queryListener)
        // The focus listener is attached only after this reset and clearFocus, so setup never
        // reaches onSearchFocused.
        searchView.setQuery("", false)
        searchView.clearFocus()

        searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
            onFocusChanged(view, hasFocus)
        }
    }

    private fun onFocusChanged(view: View?, hasFocus: Boolean) {
        // Only gaining focus is reported; losing it, as after a submit, is ignored.
        if (hasFocus) {
            listener.onSearchFocused()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchView()
        requireView().findViewById<ImageView>(ResourceIds.searchIcon).setOnClickListener {
            resubmitQuery(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
