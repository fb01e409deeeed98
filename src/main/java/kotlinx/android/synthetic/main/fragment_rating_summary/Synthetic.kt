/*
 * Exposes the rating summary layout's header, list, summary text, empty view and add button to a
 * Fragment. All but one read through requireView and throw when the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_rating_summary

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// fragment_rating_summary: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.SectionHeaderView

/**
 * Reads view through ?., so it yields null instead of throwing while the fragment has no view;
 * callers must handle that null.
 */
val Fragment.sectionHeader: SectionHeaderView? get() = view?.findViewById(R.id.sectionHeader)
val Fragment.ratingsList: RecyclerView get() = requireView().findViewById(R.id.ratingsList)
val Fragment.summaryText: TextView get() = requireView().findViewById(R.id.summaryText)
val Fragment.emptyView: View get() = requireView().findViewById(R.id.emptyView)
val Fragment.addRatingButton: Button get() = requireView().findViewById(R.id.addRatingButton)
