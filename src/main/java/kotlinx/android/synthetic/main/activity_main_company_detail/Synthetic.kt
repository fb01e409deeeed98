/*
 * Exposes the company detail layout's drawer, toolbar, list, progress bar and side-menu container
 * to an Activity. Each read repeats the findViewById lookup, so it only works after the content
 * view is set. Every property is prefixed with the layout's role, so none of them clashes with the
 * toolbar of the other layout packages.
 */
package kotlinx.android.synthetic.main.activity_main_company_detail

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_main_company_detail: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

val Activity.main_activity_side_menu_fragment_container: FrameLayout get() = findViewById(R.id.main_activity_side_menu_fragment_container)
/**
 * Typed as DrawerLayout, so the id must sit on a DrawerLayout in the layout; otherwise the first
 * read throws a ClassCastException.
 */
val Activity.main_company_detail_drawer_layout: DrawerLayout get() = findViewById(R.id.main_company_detail_drawer_layout)
val Activity.main_company_detail_progress_bar: ProgressBar get() = findViewById(R.id.main_company_detail_progress_bar)
val Activity.main_company_detail_recycler_view: RecyclerView get() = findViewById(R.id.main_company_detail_recycler_view)
val Activity.main_company_detail_toolbar: Toolbar get() = findViewById(R.id.main_company_detail_toolbar)
