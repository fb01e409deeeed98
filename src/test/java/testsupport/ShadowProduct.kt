/*
 * Replaces the Application's static getAppId with a value held in the companion, so a test can
 * switch the product and restore it afterwards. The value outlasts the test that set it until
 * reset is called.
 */
package testsupport

import com.welmelio.guudjob.Guudjob
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication

/**
 * The build's product: Guudjob.getAppId() answers [product] instead of the fixed identifier, so a
 * test can drive a job that only another product shows (Azure sign-on, the terms gates). Use with
 * `@Config(shadows = [ShadowProduct::class], instrumentedPackages = ["com.welmelio.guudjob.Guudjob"])`
 * and set [product] first; [reset] restores the build's own product. Guudjob is the Application,
 * so this is its ShadowApplication too.
 */
@Implements(value = Guudjob::class, isInAndroidSdk = false)
class ShadowProduct : ShadowApplication() {

    companion object {
        private const val BUILD_APP_ID = "com.example.crew"

        @JvmStatic
        var product: String = BUILD_APP_ID

        /**
         * Shadows a static method, so it lives in the companion and is JvmStatic. It answers
         * whatever product holds at the moment of the call.
         */
        @JvmStatic
        @Implementation
        fun getAppId(): String = product

        /**
         * Call this after a test that changed product, or later tests see the changed value.
         */
        fun reset() {
            product = BUILD_APP_ID
        }
    }
}
