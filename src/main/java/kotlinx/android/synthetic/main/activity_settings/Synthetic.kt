/*
 * Gives an Activity typed access to the settings layout's progress bar, fragment container and
 * toolbar, with findViewById run again on each read.
 */
package kotlinx.android.synthetic.main.activity_settings

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_settings: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar

val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val Activity.settingsFragmentContainer: FrameLayout get() = findViewById(R.id.settingsFragmentContainer)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
