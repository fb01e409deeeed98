/*
 * Hosts a single ratings fragment under a toolbar with an up button; subclasses supply the
 * fragment and the title.
 */
package app.ratings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.guudjob.qpeople.R

abstract class RatingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ratings)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getActivityTitle()

        // add fragment if necessary
        val fragment = findRatingsFragment()
        // After recreation the fragment manager restores the tagged fragment, so a new one is
        // added only when none is found, which avoids a second copy.
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.ratings, createRatingsFragment(), "ratings")
                .commit()
        }
    }

    private fun findRatingsFragment(): RatingsFragment? {
        // A fragment under this tag that is of another type counts as absent.
        return supportFragmentManager.findFragmentByTag("ratings") as? RatingsFragment
    }

    protected abstract fun createRatingsFragment(): RatingsFragment
    protected abstract fun getActivityTitle(): String
}
