/*
 * Follows profile links end to end. follow builds a VIEW link on the backend_url resource and
 * parses it into its screen intent, checks the target class, starts that activity and waits until
 * it finishes. openedUser then reads the next activity it started, which must be
 * UserDetailActivity, and returns its userId extra. Both tests sign in first, so the router's
 * lookup request goes out as a signed-in user.
 */
package deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.profile.detail.urlRouter.ProfileUrlRouterActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.detail.urlRouter.UserUrlRouterActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Opening a profile from a link to the stand-in's pages: the splash turns the link into its
 * screen (UriDeepLinkParser); `rated?profile_id=` reaches ProfileUrlRouterActivity, which finds the
 * profile's user (v1 profiles/{id}/get_user_id), and `u/<slug>` reaches UserUrlRouterActivity,
 * which finds the slug's user; both hand the user on to their profile screen and close.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileLinksTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the screen that a link to the stand-in's [path] leads to, as the splash would start it. */
    private fun <T : Activity> follow(path: String, screen: Class<T>): T {
        // The path is appended as is to backend_url, the base the parser recognises, so it must
        // start with a slash.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.backend_url) + path))
        val intent = UriDeepLinkParser().parse(link.data!!).createTaskStack(app).intents.last()
        assertEquals(screen.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // The router finishes once its lookup is answered, whether found or not, so finishing
        // marks the end of its work.
        idleMainLooperUntil { activity.isFinishing }
        return activity
    }

    private fun openedUser(activity: Activity): String? {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, next.component!!.className)
        return next.getStringExtra("userId")
    }

    @Test
    fun aProfileLinkOpensItsUsersProfileAndAnUnknownProfileIsNotFound() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        // Profile p2 belongs to user u2, which is what the router hands on.
        assertEquals("u2", openedUser(follow("/rated?profile_id=p2", ProfileUrlRouterActivity::class.java)))

        // For an unknown profile the router starts nothing and shows the error_cannot_find_user
        // toast.
        val unknown = follow("/rated?profile_id=p404", ProfileUrlRouterActivity::class.java)
        assertEquals(null, shadowOf(unknown).nextStartedActivity)
        assertEquals(app.getString(R.string.error_cannot_find_user), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUserLinkOpensTheUsersProfile() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        // The slug is resolved to u4 before UserDetailActivity opens.
        assertEquals("u4", openedUser(follow("/u/diego-martin", UserUrlRouterActivity::class.java)))
    }
}
