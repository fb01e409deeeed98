/*
 * Gives a Fragment its layout's ViewPager through requireView, which throws when the fragment has
 * no view at the time of the read.
 */
package kotlinx.android.synthetic.main.fragment_home_tabs

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// fragment_home_tabs: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

val Fragment.pager: ViewPager get() = requireView().findViewById(R.id.pager)
