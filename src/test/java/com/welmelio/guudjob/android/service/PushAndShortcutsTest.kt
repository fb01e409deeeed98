/*
 * Drives FirebaseListenerService and the two shortcut activities without a back end, reading the
 * results from Robolectric shadows: posted notifications from NotificationManager, and started
 * intents from each activity. Every path leads to SplashActivity. So linkOf takes out the DeepLink
 * extra and builds its task stack, to see which screen the splash would end on.
 */
package com.welmelio.guudjob.android.service

import android.app.NotificationManager
import android.content.Intent
import app.deeplink.DeepLink
import com.google.firebase.messaging.RemoteMessage
import com.welmelio.guudjob.userinterface.shortcut.MyProfileShortcutActivity
import com.welmelio.guudjob.userinterface.shortcut.RateShortcutActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionManager

/**
 * Push messages and the launcher's shortcuts: a message of a kind the factory knows
 * becomes a notification that opens the splash with its link's screen; one of an unknown kind or
 * one for Mixpanel shows nothing; the Rate shortcut goes through the splash to the search, and My
 * profile to the own profile, or back to the launcher's start when nobody is signed in.
 */
@RunWith(RobolectricTestRunner::class)
class PushAndShortcutsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read returns the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun receive(vararg data: Pair<String, String>) {
        // A fresh service for each message; setupService runs its onCreate before the message is
        // delivered.
        val service = Robolectric.setupService(FirebaseListenerService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.example").setData(mapOf(*data)).build())
    }

    private fun linkOf(splashIntent: Intent): Intent =
            (splashIntent.getParcelableExtra<DeepLink>("deepLink")!!).createTaskStack(app).intents.last()

    @Test
    fun aChatMessageNotificationOpensTheSplashWithTheChat() {
        // The resource id comes back as the chatId extra of the target screen.
        receive("link_type" to "2", "resource_id" to "chat-1")

        // single() also checks that exactly one notification was posted.
        val opened = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opened.component!!.className)
        assertEquals("chat-1", linkOf(opened).getStringExtra("chatId"))
    }

    @Test
    fun unknownKindsAndMixpanelMessagesShowNothing() {
        receive("link_type" to "999", "resource_id" to "x")
        // The mp_message key alone makes an otherwise valid message show nothing.
        receive("mp_message" to "campaign", "link_type" to "2", "resource_id" to "chat-1")

        assertTrue(notifications.isEmpty())
    }

    @Test
    fun theRateShortcutGoesThroughTheSplashToTheSearch() {
        val shortcut = Robolectric.buildActivity(RateShortcutActivity::class.java).setup().get()

        // The shortcut starts its next activity during setup, with no click needed.
        val next = shadowOf(shortcut).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertEquals("com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity", linkOf(next).component!!.className)
    }

    @Test
    fun theMyProfileShortcutOpensTheOwnProfileOrTheSignIn() {
        val signedOut = Robolectric.buildActivity(MyProfileShortcutActivity::class.java).setup().get()
        // With no user id stored, the shortcut restarts the splash with no deep link.
        val restart = shadowOf(signedOut).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertNull(restart.getParcelableExtra<DeepLink>("deepLink"))

        // Storing a user id is all the shortcut needs to treat someone as signed in.
        SessionManager.getInstance().setUserId(app, "u1")
        val signedIn = Robolectric.buildActivity(MyProfileShortcutActivity::class.java).setup().get()

        val next = shadowOf(signedIn).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertEquals("com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity", linkOf(next).component!!.className)
        // The shortcut finishes itself once it has started the splash.
        assertTrue(signedIn.isFinishing)
    }
}
