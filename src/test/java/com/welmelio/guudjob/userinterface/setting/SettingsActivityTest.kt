/*
 * Opens SettingsActivity for two kinds of user and reads the visibility of the delete account row
 * from the settings fragment's view. openSettings waits until the platform fragment tagged
 * "settingsFragment" has a view. It then checks that the progress bar is gone, so each test starts
 * from the loaded screen.
 */
package com.welmelio.guudjob.userinterface.setting

import android.view.View
import com.guudjob.qpeople.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import settings.SettingsFragment
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Settings: the screen waits for the account configuration (v2 users/me/account_configuration) and
 * then lists the settings; deleting the account is offered only when the server allows it (here,
 * to users outside a company).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @get:Rule
    val backend = Backend()

    /**
     * The activity's fragmentManager is the deprecated platform one, so the warning is suppressed
     * for this helper only.
     */
    @Suppress("DEPRECATION")
    private fun openSettings(): View {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idleMainLooperUntil {
            (activity.fragmentManager.findFragmentByTag("settingsFragment") as? SettingsFragment)?.view != null
        }
        // A gone progress bar confirms that loading ended before any row is read.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        // Both !! hold, because the wait above only ends with the fragment and its view present.
        return activity.fragmentManager.findFragmentByTag("settingsFragment")!!.view!!
    }

    @Test
    fun aUserOutsideACompanyMayDeleteTheAccount() {
        signIn("felix.moreno@mail.example", "felix-pass-6")

        val settings = openSettings()

        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.settings_delete_account).visibility)
        // The exact entry also checks that the configuration came back with 200.
        assertTrue(backend.server.requests().contains("GET /api/v1/users/me/account_configuration -> 200"))
    }

    @Test
    fun anEmployeeIsNotOfferedTheAccountDeletion() {
        signIn("ana.garcia@acme-iberia.example", "ana-pass-1")

        val settings = openSettings()

        assertEquals(View.GONE, settings.findViewById<View>(R.id.settings_delete_account).visibility)
        // The language row stays visible, so the GONE above means that only the delete row was
        // hidden, not the whole list.
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.settings_language).visibility)
    }
}
