/*
 * Hosts BottomNavFragment in a plain activity with a chosen selected index, clicks one item, and
 * reads what the click started from Robolectric's record of started activities. The index given to
 * newInstance decides which item counts as the current screen; the third test shows that index 0
 * is the notifications item.
 */
package app.dialog2

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import session.SessionManager

/**
 * The bottom navigation: each item opens its screen (chats and notifications, home, own profile);
 * the item of the screen it sits on is marked and opens nothing; home goes back to the running
 * home screen and asks it for its configured view.
 */
@RunWith(RobolectricTestRunner::class)
class BottomNavFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a fresh activity, so no intent started in another test is left in its
     * record.
     */
    private fun bar(selected: Int): Pair<AppCompatActivity, View> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = BottomNavFragment.newInstance(selected)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Lets anything the fragment posted while it was created run before items are clicked.
        ShadowLooper.idleMainLooper()
        return activity to fragment.requireView()
    }

    /**
     * Returns and removes the oldest recorded start, or null when nothing was started.
     */
    private fun started(activity: AppCompatActivity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun theProfileItemOpensTheOwnProfile() {
        // The profile item takes the signed-in user's id from SessionManager, so the id is set
        // before the click.
        SessionManager.getInstance().setUserId(app, "u1")
        // With index 1 selected, the profile item is not the current screen, so clicking it must
        // open something.
        val (activity, bar) = bar(1)

        bar.findViewById<View>(R.id.bottom_nav_profile).performClick()

        val intent = started(activity)!!
        assertEquals("com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity", intent.component!!.className)
        assertEquals("u1", intent.getStringExtra("userId"))
    }

    @Test
    fun theHomeItemReturnsToTheRunningHome() {
        val (activity, bar) = bar(0)

        bar.findViewById<View>(R.id.bottom_nav_home).performClick()

        val intent = started(activity)!!
        assertEquals("com.welmelio.guudjob.userinterface.home.activity.HomeActivity", intent.component!!.className)
        assertTrue(intent.getBooleanExtra("EXTRA_GO_TO_HOME_VIEW", false))
        // CLEAR_TOP brings back a home screen already on the back stack instead of stacking a new
        // one, and the extra asks it to show its home view.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun theCurrentScreensItemIsMarkedAndOpensNothing() {
        // With index 0 selected, the notifications item is the current one.
        val (activity, bar) = bar(0)
        val notifications = bar.findViewById<View>(R.id.bottom_nav_notifications)

        notifications.performClick()

        assertTrue(notifications.isSelected)
        // Null shows the click queued no start at all.
        assertNull(started(activity))
    }
}
