/*
 * Exposes the group acknowledgement selector layout's lists, empty-state text and progress frame
 * to a Fragment. Every read calls requireView, so it throws while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_group_acknowledgement_selector

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// fragment_group_acknowledgement_selector: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

val Fragment.flProgress2: FrameLayout get() = requireView().findViewById(R.id.flProgress2)
val Fragment.profileEmptyState2: TextView get() = requireView().findViewById(R.id.profileEmptyState2)
val Fragment.profileList2: RecyclerView get() = requireView().findViewById(R.id.profileList2)
/**
 * usersList also exists in the add details package; importing both packages into one file makes
 * the name ambiguous.
 */
val Fragment.usersList: RecyclerView get() = requireView().findViewById(R.id.usersList)
