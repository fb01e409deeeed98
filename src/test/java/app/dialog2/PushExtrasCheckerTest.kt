/*
 * Feeds PushExtrasChecker inline data: hasNavigationExtras reads a launch Bundle, and
 * hasMpPrefixedKeys reads a push's data map.
 */
package app.dialog2

import android.os.Bundle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the splash and the push service tell a navigating push and a Mixpanel push apart. */
@RunWith(RobolectricTestRunner::class)
class PushExtrasCheckerTest {

    private val checker = PushExtrasChecker()

    @Test
    fun aLaunchWithALinkTypeNavigates() {
        // A non-empty link_type is enough; resource_id only rides along.
        assertTrue(checker.hasNavigationExtras(Bundle().apply { putString("link_type", "9"); putString("resource_id", "r1") }))
    }

    @Test
    fun aLaunchWithoutALinkTypeDoesNot() {
        // resource_id alone does not count.
        assertFalse(checker.hasNavigationExtras(Bundle().apply { putString("resource_id", "r1") }))
        // An empty link_type counts as missing.
        assertFalse(checker.hasNavigationExtras(Bundle().apply { putString("link_type", "") }))
    }

    @Test
    fun mixpanelPushesAreRecognisedByTheirKeys() {
        // One mp_-prefixed key is enough even next to navigation keys, and without one the answer
        // is false even for a navigating push.
        assertTrue(checker.hasMpPrefixedKeys(mapOf("mp_message" to "hi", "link_type" to "0")))
        assertFalse(checker.hasMpPrefixedKeys(mapOf("link_type" to "0", "resource_id" to "u1")))
    }
}
