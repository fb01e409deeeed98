/*
 * Gives an Activity typed access to the subsection list layout's fragment container and toolbar,
 * each found by id anew on every read.
 */
package kotlinx.android.synthetic.main.activity_subsection_list

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_subsection_list: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar

val Activity.subsections_list_fragment: FrameLayout get() = findViewById(R.id.subsections_list_fragment)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
