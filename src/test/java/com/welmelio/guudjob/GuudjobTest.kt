/*
 * Checks, in one Robolectric test, that the application the runner builds from the manifest is the
 * app's Guudjob class. It also checks that start-up has registered the Guudjob singleton,
 * initialized Firebase and opened Paper storage. Writing a Paper value and reading it back shows
 * the storage works, not just that it exists.
 */
package com.welmelio.guudjob

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.AppPreferences

/** The Application named in the manifest starts and runs each of its start steps. */
@RunWith(RobolectricTestRunner::class)
class GuudjobTest {

    @Test
    fun startsFromTheManifestThroughEveryStep() {
        val app = RuntimeEnvironment.getApplication()

        assertTrue(app is Guudjob)
        assertSame(app, Guudjob.getInstance())
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        Paper.book().write("started", true)
        assertEquals(true, Paper.book().read<Boolean>("started"))
        // The version migration runs for the main app only: this build keeps the stored version.
        assertEquals(0, AppPreferences.from(app).version)
    }
}
