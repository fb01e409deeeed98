/*
 * Exposes the internal survey block layout's title, description and questions list to a Fragment.
 * Every read uses requireView, so it throws outside the fragment's view lifetime.
 */
package kotlinx.android.synthetic.main.fragment_internal_survey_block

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// fragment_internal_survey_block: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

val Fragment.blockDescriptionTextView: TextView get() = requireView().findViewById(R.id.blockDescriptionTextView)
val Fragment.blockTitleTextView: TextView get() = requireView().findViewById(R.id.blockTitleTextView)
val Fragment.questionsRecyclerView: RecyclerView get() = requireView().findViewById(R.id.questionsRecyclerView)
