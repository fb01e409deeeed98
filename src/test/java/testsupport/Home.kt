/*
 * Takes a test from sign-in to a chosen part of home. openHome signs in and builds HomeActivity,
 * openSideMenuItem and sideMenuRow act on the side menu, and startedScreen recovers the intent any
 * activity started. Menu data, the timeline fragment and started activities all appear only after
 * main-looper work, so every wait runs through idleMainLooperUntil.
 */
package testsupport

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import home.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import session.SessionManager

/**
 * The home screen of a seeded user, signed in with the user id kept as the splash keeps it. Tests
 * that open it run in their own sandbox (`@Config(instrumentedPackages = ["home"])`), as
 * HomeActivityTest explains.
 */
fun openHome(email: String, password: String): HomeActivity {
    // The user id is stored before the activity is built, so it is already in place when home is
    // created.
    SessionManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), signIn(email, password).userId)
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
}

/**
 * Taps the side-menu item [id] once the side-menu data shows it and home has shown the timeline of
 * its configuration, which would otherwise replace the tapped one on arriving; answers the home
 * timeline the tap opens.
 */
fun HomeActivity.openSideMenuItem(id: Int): Fragment {
    val item = findViewById<View>(id)
    // A lambda rather than a value: a tap replaces the timeline fragment, so each call must look
    // it up again.
    val timeline = { (supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment?)?.childFragmentManager?.findFragmentByTag("timeline") }
    idleMainLooperUntil { item.visibility == View.VISIBLE && timeline() != null }
    item.performClick()
    // Runs the fragment transaction the click posted, so timeline() below returns the new fragment
    // and not the old one.
    ShadowLooper.idleMainLooper()
    return timeline()!!
}

/** Opens the side menu, as its toolbar button does, and answers its row that shows the string [wordsId]. */
fun HomeActivity.sideMenuRow(wordsId: Int): View {
    // The false argument opens the drawer without animation, so no animation has to finish before
    // the rows are on screen.
    findViewById<DrawerLayout>(R.id.home_drawer_layout).openDrawer(GravityCompat.START, false)
    ShadowLooper.idleMainLooper()
    return viewWithText(wordsId)
}

/** The intent of the first [screen] that [activity] started, waiting for it. */
fun startedScreen(activity: Activity, screen: Class<out Activity>): Intent {
    var found: Intent? = null
    idleMainLooperUntil {
        // nextStartedActivity hands out each recorded intent once and then null, which ends the
        // sequence. Intents for other screens that are passed over here are consumed and cannot be
        // read again.
        found = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
        found != null
    }
    return found!!
}
