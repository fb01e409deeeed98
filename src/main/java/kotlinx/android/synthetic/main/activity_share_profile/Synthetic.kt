/*
 * Gives an Activity typed access to the share profile layout's fragment container and toolbar,
 * looked up by id on every read.
 */
package kotlinx.android.synthetic.main.activity_share_profile

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_share_profile: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar

val Activity.fragmentContainer: FrameLayout get() = findViewById(R.id.fragmentContainer)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
