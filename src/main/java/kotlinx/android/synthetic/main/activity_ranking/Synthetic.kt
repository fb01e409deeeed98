/*
 * Exposes the ranking layout's tab bar, pager and toolbar to an Activity, each found by id again
 * on every read.
 */
package kotlinx.android.synthetic.main.activity_ranking

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_ranking: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Linking the tabs to the pager is the caller's job, for example through
 * TabLayout.setupWithViewPager; these properties only find the views.
 */
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
