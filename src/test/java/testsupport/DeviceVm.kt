/*
 * Runs as a Robolectric lifecycle plugin, found through its service registration, before each
 * test's Application is set up. It fixes the VM name that Retrofit inspects and resets the
 * Application's static instance by reflection.
 */
package testsupport

import com.welmelio.guudjob.Guudjob
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric runs the app on a desktop JVM, whose "java.vm.name" is not the device's "Dalvik".
 * Retrofit 2 reads that name to pick its platform: on a device it answers each call on the main
 * thread, where the app's callbacks set their LiveData; on the desktop it would answer on OkHttp's
 * threads. So every test starts with the name a device reports, set before Retrofit is first used
 * (registered in META-INF/services as a Robolectric test-environment plugin). The Application keeps
 * its first instance, and each test creates a new one: so the kept one is cleared before each test.
 */
class DeviceVm : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        System.setProperty("java.vm.name", "Dalvik")
        // Reflection is needed because the field is private. The null receiver sets the static
        // field, clearing what the previous test's Application left there.
        Guudjob::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
