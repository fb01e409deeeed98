/*
 * Gives an Activity typed access to the performance questions summary layout's main frame
 * container and toolbar, with a new lookup by id on each read.
 */
package kotlinx.android.synthetic.main.activity_performance_questions_summary

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_performance_questions_summary: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar

val Activity.mainContainer: FrameLayout get() = findViewById(R.id.mainContainer)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
