/*
 * Checks three signs of a rooted device and returns true on the first one that matches. The ||
 * chain stops early, so the file checks and package lookups run only when the checks before them
 * fail. The Context is held only to reach the package manager.
 */
package security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * Tells whether the device looks rooted: a build signed with test keys, an "su" binary on one of
 * the usual paths, or an installed superuser manager app.
 */
class RootChecker(private val context: Context) {

    fun isRooted(): Boolean = isTestKeysBuild() || hasSuBinary() || hasSuperuserApp()

    /**
     * Build.TAGS may be null, and == true turns that case into false.
     */
    private fun isTestKeysBuild(): Boolean = Build.TAGS?.contains("test-keys") == true

    private fun hasSuBinary(): Boolean = SU_PATHS.any { File(it).exists() }

    private fun hasSuperuserApp(): Boolean = SUPERUSER_PACKAGES.any { isInstalled(it) }

    private fun isInstalled(packageName: String): Boolean =
        try {
            // Flag 0 asks for no extra package details; all that matters is whether the lookup
            // throws.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    private companion object {
        /**
         * A path counts if it merely exists; the file is never run or read.
         */
        val SU_PATHS = listOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/system/app/Superuser.apk"
        )

        val SUPERUSER_PACKAGES = listOf(
            "com.noshufou.android.su",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.topjohnwu.magisk"
        )
    }
}
