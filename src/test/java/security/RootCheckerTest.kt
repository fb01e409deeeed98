/*
 * Checks RootChecker.isRooted against Robolectric's package manager. It is false with the default
 * installed packages and true once one specific package is registered through the shadow package
 * manager.
 */
package security

import android.content.pm.PackageInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The splash warns signed-in users on rooted devices; an installed superuser manager counts. */
@RunWith(RobolectricTestRunner::class)
class RootCheckerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPlainDeviceIsNotRooted() {
        assertFalse(RootChecker(app).isRooted())
    }

    @Test
    fun aSuperuserManagerMakesItRooted() {
        // Only the package name is set; the package is simply present, with nothing else about it
        // filled in.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })

        assertTrue(RootChecker(app).isRooted())
    }
}
