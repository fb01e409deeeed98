/*
 * Builds the training screen directly from an intent that carries the training id, after signing
 * in so the training request carries a token. It then drives the screen with a raw touch on the
 * WebView and a click on close. The Backend rule's request log shows whether the training was
 * marked as viewed, and how many times.
 */
package training

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * A training on its screen, against the back-end stand-in: the training screen shows the seeded
 * training, keeps its close button off until the content is touched, and closing it records the
 * training as viewed and leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun aTrainingIsReadAndClosed() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        val intent = Intent(RuntimeEnvironment.getApplication(), TrainingActivity::class.java).putExtra("trainingId", "t2")
        val activity = Robolectric.buildActivity(TrainingActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.textViewTitle)
        // The title appears only once the training request has answered.
        idleMainLooperUntil { title.text.toString() == "Safety at the office" }

        val close = activity.findViewById<View>(R.id.buttonClose)
        assertFalse(close.isEnabled)
        // A touch event needs down and event times; the current uptime keeps them in line with the
        // looper's clock.
        val now = SystemClock.uptimeMillis()
        // One ACTION_DOWN at (1,1) is enough to enable close; no ACTION_UP is sent.
        activity.findViewById<WebView>(R.id.webview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(close.isEnabled)

        close.performClick()
        idleMainLooperUntil { activity.isFinishing }
        // The server logs a request just after answering it, so the entry can lag behind the
        // screen closing; this wait covers that gap.
        idleMainLooperUntil { backend.server.requests().any { it.startsWith("POST /api/v1/trainings/t2/mark_as_viewed -> 200") } }
        // Exactly one mark_as_viewed: a second send from the close would make this count 2.
        assertEquals(1, backend.server.requests().count { it.contains("mark_as_viewed") })
    }
}
