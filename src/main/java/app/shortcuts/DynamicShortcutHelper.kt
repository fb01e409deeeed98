/*
 * Manages one launcher shortcut with a fixed id that opens the main company page under the backend
 * URL. refreshShortcut checks the current dynamic shortcuts and then either does nothing,
 * re-enables the existing shortcut, or builds a new one and appends it. disableShortcut disables
 * the shortcut by the same id. Every method fetches ShortcutManager from the context, and that
 * service exists only from API 25.
 */
package app.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import com.guudjob.qpeople.R

class DynamicShortcutHelper(
        private val context: Context
) {

    fun disableShortcut() {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)

        shortcutManager.disableShortcuts(listOf(MY_COMPANY_SHORTCUT_ID))
    }

    fun refreshShortcut(mainCompanyId: String) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        val dynamicShortcuts = shortcutManager.dynamicShortcuts

        // Nothing to do if the shortcut is already active; re-enable it if it exists, otherwise add it.
        with(shortcutManager) {
            when {
                // Only the id is compared, so an enabled shortcut built for a different
                // mainCompanyId is left unchanged.
                dynamicShortcuts.any { it.id == MY_COMPANY_SHORTCUT_ID && it.isEnabled } -> return
                dynamicShortcuts.any { it.id == MY_COMPANY_SHORTCUT_ID } -> enableShortcuts(listOf(MY_COMPANY_SHORTCUT_ID))
                else -> updateShortcuts(mainCompanyId)
            }
        }
    }

    private fun updateShortcuts(mainCompanyId: String) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)

        val shortcut: ShortcutInfo = buildShortcut(mainCompanyId)

        // setDynamicShortcuts replaces the whole list, so the existing dynamic shortcuts are
        // passed back with the new one appended.
        val updatedShortcuts = shortcutManager.dynamicShortcuts + shortcut
        shortcutManager.setDynamicShortcuts(updatedShortcuts)
    }

    private fun buildShortcut(mainCompanyId: String): ShortcutInfo {

        val shortLabel = context.getString(R.string.shortcut_my_company)

        val icon = Icon.createWithResource(context, R.mipmap.ic_shortcut_my_company)

        val viewIntent = buildViewIntent(mainCompanyId)

        return ShortcutInfo.Builder(context, MY_COMPANY_SHORTCUT_ID)
                .setShortLabel(shortLabel)
                .setIcon(icon)
                .setIntent(viewIntent)
                .build()
    }

    private fun buildViewIntent(mainCompanyId: String): Intent {

        val backendUrl = context.getString(R.string.backend_url)
        // For example, mainCompanyId 42 gives backend_url followed by /main_companies/42, which is
        // opened with ACTION_VIEW.
        return Intent(Intent.ACTION_VIEW,
                Uri.parse("$backendUrl/main_companies/$mainCompanyId"))
    }

    private companion object {

        private const val MY_COMPANY_SHORTCUT_ID = "myCompany"
    }
}
