/*
 * Gives an Activity typed access to the global search layout's results view and toolbar, running a
 * fresh findViewById lookup on every read with nothing cached.
 */
package kotlinx.android.synthetic.main.activity_global_search

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_global_search: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar

val Activity.searchResultsFragment: View get() = findViewById(R.id.searchResultsFragment)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
