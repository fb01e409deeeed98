/*
 * Receives the loaded home configuration for display.
 */
package home

import com.welmelio.guudjob.android.models.HomeConfiguration

interface HomeView {
    fun showConfiguration(configuration: HomeConfiguration)
}
