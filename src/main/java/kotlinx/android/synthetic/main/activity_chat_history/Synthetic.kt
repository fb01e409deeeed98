/*
 * Four extension getters on Activity, each looking its view up by id every time it is read;
 * nothing is cached.
 */
package kotlinx.android.synthetic.main.activity_chat_history

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_chat_history: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * If the layout holds another view class under that id, reading the property fails with a
 * ClassCastException.
 */
val Activity.bottomNavigationFragment: FrameLayout get() = findViewById(R.id.bottomNavigationFragment)
val Activity.tabs: TabLayout get() = findViewById(R.id.tabs)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
