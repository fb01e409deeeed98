/*
 * Finds the job ranking layout's list, "more" text and progress bar under any View. This suits an
 * inflated root before it becomes the fragment's view. The search covers only that view's own
 * subtree.
 */
package kotlinx.android.synthetic.main.fragment_job_ranking.view

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// fragment_job_ranking: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

val View.jobRankingList: RecyclerView get() = findViewById(R.id.jobRankingList)
val View.jobRankingMore: TextView get() = findViewById(R.id.jobRankingMore)
val View.jobRankingProgress: ProgressBar get() = findViewById(R.id.jobRankingProgress)
