/*
 * Exposes the rating detail layout to a Fragment: the addressee's avatar and text, a private
 * warning, and the selected profiles list with its count header. Each read calls requireView and
 * repeats the findViewById lookup.
 */
package kotlinx.android.synthetic.main.fragment_rating_detail

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// fragment_rating_detail: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.PrivateWarningView

val Fragment.dear_view: AvatarView get() = requireView().findViewById(R.id.dear_view)
/**
 * Declared as the app's PrivateWarningView; a view of any other class under this id fails the cast
 * on first read.
 */
val Fragment.private_warning_view: PrivateWarningView get() = requireView().findViewById(R.id.private_warning_view)
val Fragment.rec_selected_profiles: RecyclerView get() = requireView().findViewById(R.id.rec_selected_profiles)
val Fragment.select_profiles_count_header: TextView get() = requireView().findViewById(R.id.select_profiles_count_header)
/**
 * This container and the list inside its section are looked up separately, so hiding the container
 * is a separate call from emptying the list.
 */
val Fragment.selected_profiles_container: LinearLayout get() = requireView().findViewById(R.id.selected_profiles_container)
val Fragment.txt_dear: TextView get() = requireView().findViewById(R.id.txt_dear)
