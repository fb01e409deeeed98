/*
 * Finds the training list layout's refresh layout, list, container and empty text under any View.
 * Each read searches only that view's subtree, so call it on the inflated root.
 */
package kotlinx.android.synthetic.main.fragment_training_list.view

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// fragment_training_list: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

val View.emptyText: TextView get() = findViewById(R.id.emptyText)
/**
 * Only finds the SwipeRefreshLayout; stopping its spinner after a refresh remains the caller's job
 * through setRefreshing(false).
 */
val View.refreshLayout: SwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
val View.trainingContainer: FrameLayout get() = findViewById(R.id.trainingContainer)
val View.trainingList: RecyclerView get() = findViewById(R.id.trainingList)
