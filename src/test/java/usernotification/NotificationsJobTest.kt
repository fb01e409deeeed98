package usernotification

import api.UserNotificationsApi
import com.welmelio.guudjob.android.models.notification.NewChatUserNotification
import com.welmelio.guudjob.android.models.notification.UserNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Notifications on the v1 layer, against the back-end stand-in: the user's notifications come back as
 * their kinds — a message from Bruno is a new-chat notification naming that chat, which the list
 * opens in the chat screen; a cancelled load delivers nothing.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aMessageIsANewChatNotificationForItsChat() {
        signIn(ANA, ANA_PASSWORD)

        var loaded: List<UserNotification>? = null
        UserNotificationsApi().loadNotifications(1, object : UserNotificationsApi.ResultCallback {
            override fun onNetworkFailure() = throw AssertionError("network")
            override fun onUnknownFailure() = throw AssertionError("unknown")
            override fun onSuccess(notifications: List<UserNotification>) { loaded = notifications }
        })
        idleMainLooperUntil { loaded != null }

        val chats = loaded!!.filterIsInstance<NewChatUserNotification>()
        assertEquals(2, chats.size)
        assertEquals("u2", chats.first().userId)
        assertEquals("u1-u2", chats.first().chatId)
    }

    @Test
    fun aCancelledLoadDeliversNothing() {
        signIn(ANA, ANA_PASSWORD)

        var delivered: String? = null
        UserNotificationsApi().loadNotifications(1, object : UserNotificationsApi.ResultCallback {
            override fun onNetworkFailure() { delivered = "network" }
            override fun onUnknownFailure() { delivered = "unknown" }
            override fun onSuccess(notifications: List<UserNotification>) { delivered = "success" }
        })
        UserNotificationsApi().cancel()
        backend.requests(1)
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("GET /api/v4/activities") } }
        Thread.sleep(200)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertNull(delivered)
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
