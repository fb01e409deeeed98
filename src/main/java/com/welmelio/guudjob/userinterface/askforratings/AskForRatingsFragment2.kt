/*
 * Shows the ask-for-ratings layout with two buttons and forwards their clicks to an optional
 * listener. Click handlers are set in onResume and removed in onPause, so clicks reach the
 * listener only while the fragment is resumed, and the view cache is emptied when the view is
 * destroyed.
 */
package com.welmelio.guudjob.userinterface.askforratings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R

class AskForRatingsFragment2 : Fragment() {
    companion object Factory {
        fun create() = AskForRatingsFragment2()
    }

    /*
     * Listener
     */

    interface AskForRatingsListener {
        fun onRateNow()
        fun onRemindLater()
    }

    /**
     * Null until setListener is called; with no listener, clicks do nothing.
     */
    private var listener: AskForRatingsListener? = null

    fun setListener(listener: AskForRatingsListener?) {
        this.listener = listener
    }

    /*
     * Events
     */

    private fun onFirstButtonClick() {
        // The first button maps to remind-later and the second to rate-now.
        listener?.onRemindLater()
    }

    private fun onSecondButtonClick() {
        listener?.onRateNow()
    }

    /*
     * Setup
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_intro_ask_for_ratings, container, false)

    override fun onPause() {
        super.onPause()

        (findCachedViewById(R.id.firstButton) as AppCompatButton).setOnClickListener(null)
        (findCachedViewById(R.id.secondButton) as TextView).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        (findCachedViewById(R.id.firstButton) as AppCompatButton).setOnClickListener { onFirstButtonClick() }
        (findCachedViewById(R.id.secondButton) as TextView).setOnClickListener { onSecondButtonClick() }
    }

    private val viewCache = mutableMapOf<Int, View>()
    fun findCachedViewById(@IdRes resId: Int): View? {
        return viewCache.getOrPut(resId) {
            // Before onCreateView or after the view is gone, view is null, so null is returned
            // without caching.
            view?.findViewById<View>(resId) ?: return null
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // A recreated view has new button instances, so stale entries would point at the old
        // hierarchy.
        clearViewCache()
    }
}
