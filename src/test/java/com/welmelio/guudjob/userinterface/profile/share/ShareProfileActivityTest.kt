/*
 * Signs in, opens ShareProfileActivity for profile p1 and waits for the owner's name. It checks
 * the share request, then clicks share and checks the view intent that the click starts.
 */
package com.welmelio.guudjob.userinterface.profile.share

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Sharing one's profile: ShareProfileActivity loads the profile's share data (v1
 * profiles/{id}/share), shows whose it is, and sharing opens the profile's public link.
 */
@RunWith(RobolectricTestRunner::class)
class ShareProfileActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun sharingOpensTheProfileLink() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")
        val activity = Robolectric.buildActivity(
            ShareProfileActivity::class.java, Intent().putExtra("profileId", "p1")
        ).setup().get()

        // The safe calls let the wait run while the name view is absent or still empty.
        idleMainLooperUntil { activity.findViewById<TextView>(R.id.nameTextView)?.text?.isNotEmpty() == true }
        assertEquals("Ana García", activity.findViewById<TextView>(R.id.nameTextView).text.toString())
        assertTrue(backend.server.requests().any { it.startsWith("GET /api/v2/profiles/p1/share") })

        activity.findViewById<View>(R.id.linearlayout_share).performClick()

        // Robolectric records the started intent instead of handling it, so its action and data
        // can be read here.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Only the end of the link is checked, so the assertion holds whatever host the link
        // begins with.
        assertTrue(opened.dataString!!.endsWith("/rated?profile_id=p1"))
    }
}
