/*
 * Hosts RatingDetailFragment2 for one rating below a toolbar with an up arrow, and finishes when
 * the fragment asks to be dismissed. onCreate sets the layout and toolbar, then adds the fragment
 * under a fixed tag unless that tag already exists, so a re-created activity keeps the restored
 * fragment instead of adding a second one. The activity is the fragment's dismiss listener only
 * between onResume and onPause. The rating ID arrives in the "ratingId" extra written by
 * createIntent, start or startFromFragment.
 */
package com.welmelio.guudjob.userinterface.rating.detail.openrating

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.intent.IntentHelper
import com.guudjob.qpeople.R
import rating.detail.RatingDetailFragment2
import app.res2.ResourceIds as ViewIds

/**
 * Rating detail page used for opening user ratings.
 */
class OpenRatingDetailActivity : AppCompatActivity(),
    RatingDetailFragment2.Dismissible {

    /**
     * Can be null because createIntent accepts a null ID and a missing extra also yields null. The
     * value is passed to the fragment unchanged.
     */
    private val ratingId: String? by lazy { intent.getStringExtra("ratingId") }

    private fun findDetailFragment(): RatingDetailFragment2? {
        // as? yields null when the tag is absent or holds a fragment of another type, and
        // showDetailFragment then adds a new one.
        return supportFragmentManager.findFragmentByTag(TAG_RATING_DETAIL_FRAGMENT) as? RatingDetailFragment2
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showDetailFragment() {
        if(findDetailFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    RatingDetailFragment2.newInstance(ratingId),
                    TAG_RATING_DETAIL_FRAGMENT
                )
                .commit()
        }
    }

    /**
     * Called through the Dismissible interface while this activity is registered as the listener.
     * finish closes the screen.
     */
    override fun dismiss() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_rating_detail)

        setUpToolbar()
        showDetailFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The up arrow goes through back handling, so it behaves like the system back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // If no fragment is found under the tag, no listener is registered.
        findDetailFragment()?.setDismissListener(this)
    }

    override fun onPause() {
        super.onPause()
        // The fragment keeps no reference to this activity while it is paused.
        findDetailFragment()?.setDismissListener(null)
    }

    companion object {

        private const val TAG_RATING_DETAIL_FRAGMENT = "openRatingDetailFragment"
        
        /**
         * Creates intent which opens [OpenRatingDetailActivity]
         */
        fun createIntent(context: Context, ratingId: String?): Intent {
            // Only builds the intent, and the caller starts it. The other two helpers start the
            // activity directly and require a non-null ID.
            return Intent(context, OpenRatingDetailActivity::class.java)
                .putExtra("ratingId", ratingId)
        }

        /**
         * Starts [OpenRatingDetailActivity]
         */
        fun start(context: Context, ratingId: String) {
            IntentHelper.startActivity(
                context,
                OpenRatingDetailActivity::class.java,
                "ratingId" to ratingId
            )
        }

        /**
         * Launches [OpenRatingDetailActivity] by given fragment.
         * Used as navigator from fragments.
         */
        fun startFromFragment(fragment: Fragment, ratingId: String) {
            // Does nothing when the fragment has no activity.
            fragment.activity?.let { activity ->
                IntentHelper.startActivity(
                    activity,
                    OpenRatingDetailActivity::class.java,
                    "ratingId" to ratingId)
            }
        }
    }

}
