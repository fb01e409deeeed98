/*
 * Shows a rating-creation fragment for one profile, under a toolbar with an up arrow. `start` puts
 * the profile id and the chosen rating into intent extras. `onCreate` inflates the layout, sets up
 * the toolbar, and adds the fragment only when no fragment tagged "fragment" exists yet. The
 * activity is the fragment's dismiss listener only while resumed, and it finishes itself when the
 * fragment reports a dismissal.
 */
package com.welmelio.guudjob.userinterface.rating.creation.internal

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.guudjob.qpeople.R
import app.ui.createrating.CreateInternalRatingFragment
import org.jetbrains.anko.startActivity
import app.common.RateItemFactory.fromOrdinal as getRateItem

class CreateInternalRatingActivity : AppCompatActivity(), CreateInternalRatingFragment.DismissListener {

    companion object {

        /**
         * selectedRating defaults to 0, which is the same fallback showRatingFragment uses before
         * converting the ordinal with getRateItem.
         */
        fun start(activity: Activity, profileId: String, selectedRating: Int = 0) {
            activity.startActivity<CreateInternalRatingActivity>(
                    "profileId" to profileId,
                    "selectedRating" to selectedRating)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_internal_rating)
        setupToolbar()
        showRatingFragment()
    }

    override fun onDismiss() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setupToolbar acts exactly like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Between onPause and onResume the fragment holds no reference to this activity as its
        // listener.
        findRatingFragment()?.dismissListener = null
    }

    override fun onResume() {
        super.onResume()
        findRatingFragment()?.dismissListener = this
    }

    /**
     * The tag must match the one passed to replace in showRatingFragment, or a restored fragment
     * is never found.
     */
    private fun findRatingFragment(): CreateInternalRatingFragment? =
            supportFragmentManager.findFragmentByTag("fragment") as CreateInternalRatingFragment?

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showRatingFragment() {
        val fragment = findRatingFragment()
        // After a configuration change the fragment manager has already restored the fragment, so
        // a second one is not added.
        if (fragment == null) {
            // The profile id is required; the !! throws if the activity was started without this
            // extra.
            val profileId = intent.getStringExtra("profileId")!!
            val savedRating = intent.getIntExtra("selectedRating", 0)
            val rating = getRateItem(savedRating)
            val newFragment = CreateInternalRatingFragment.newInstance(profileId, rating)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.createInternalRatingFragmentContainer, newFragment, "fragment")
                    .commit()
        }
    }
}
