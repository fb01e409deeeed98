/*
 * Finds the group acknowledgement selector row's avatar, name and add button under a View. Called
 * on an item's itemView, it keeps each lookup inside that one row.
 */
package kotlinx.android.synthetic.main.item_group_acknowledgement_selector.view

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// item_group_acknowledgement_selector: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.welmelio.guudjob.userinterface.views.AvatarView

val View.addUserButton: ImageButton get() = findViewById(R.id.addUserButton)
val View.avatar_view: AvatarView get() = findViewById(R.id.avatar_view)
/**
 * name reads the id of the same name; with this package imported, it sits on every View in that
 * file.
 */
val View.name: TextView get() = findViewById(R.id.name)
