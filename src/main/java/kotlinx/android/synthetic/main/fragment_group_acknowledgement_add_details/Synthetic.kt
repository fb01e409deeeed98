/*
 * Exposes the group acknowledgement details layout to a Fragment. Each read goes through
 * requireView, which throws an IllegalStateException before onCreateView returns or after
 * onDestroyView.
 */
package kotlinx.android.synthetic.main.fragment_group_acknowledgement_add_details

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// fragment_group_acknowledgement_add_details: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

val Fragment.acknowledge_group_name: EditText get() = requireView().findViewById(R.id.acknowledge_group_name)
val Fragment.people_count: TextView get() = requireView().findViewById(R.id.people_count)
val Fragment.usersList: RecyclerView get() = requireView().findViewById(R.id.usersList)
