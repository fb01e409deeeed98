/*
 * Decides whether the company shortcut should exist: a developer with a main company id gets it
 * refreshed, and anyone else gets it disabled.
 */
package app.shortcuts

import android.content.Context
import android.os.Build
import com.welmelio.guudjob.Guudjob

class ShortcutController(
        context: Context = Guudjob.getInstance(),
        private val shortcutHelper: DynamicShortcutHelper = DynamicShortcutHelper(context)
) {

    fun updateShortcut(isDeveloper: Boolean, mainCompanyId: String?) {
        // ShortcutManager needs API 25, so older devices skip both branches.
        if (Build.VERSION.SDK_INT < 25) return
        if (isDeveloper && mainCompanyId != null) {
            shortcutHelper.refreshShortcut(mainCompanyId)
        } else {
            shortcutHelper.disableShortcut()
        }
    }
}
