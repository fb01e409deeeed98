package com.welmelio.guudjob.userinterface.user.edit.profession.freelance

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.android.models.UserAddress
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
 * Editing one's own job: the description typed on EditFreelanceProfessionActivity is
 * saved on the profile (v1 PUT profiles/{id}) and the screen reports RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class EditFreelanceProfessionActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun theNewDescriptionIsSaved() {
        signIn("felix.moreno@mail.example", "felix-pass-6")
        val place = UserAddress().apply { rawAddress = "Calle Luna 3, Valencia"; latitude = 39.47; longitude = -0.38 }
        val profession = FreelanceProfession("Repairs at home", null, place, "p6")
        val activity = Robolectric.buildActivity(
            EditFreelanceProfessionActivity::class.java, Intent().putExtra("profession", profession)
        ).setup().get()
        assertEquals("Repairs at home", activity.findViewById<EditText>(R.id.descriptionEditor).text.toString())

        activity.findViewById<EditText>(R.id.descriptionEditor).setText("Repairs and installations")
        shadowOf(activity).clickMenuItem(R.id.action_accept)
        idleMainLooperUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(backend.server.requests().any { it.startsWith("PUT /api/v2/profiles/p6") })
    }
}
