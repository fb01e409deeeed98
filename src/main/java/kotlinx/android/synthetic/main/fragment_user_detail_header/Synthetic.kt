/*
 * Exposes the user detail header layout's cover image, avatar, name, address and actions button to
 * a Fragment. Every read uses requireView, so it throws before the view exists or after it is
 * destroyed.
 */
package kotlinx.android.synthetic.main.fragment_user_detail_header

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// fragment_user_detail_header: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.welmelio.guudjob.userinterface.views.AvatarView

val Fragment.actionsView: Button get() = requireView().findViewById(R.id.actionsView)
val Fragment.addressView: TextView get() = requireView().findViewById(R.id.addressView)
val Fragment.avatar: AvatarView get() = requireView().findViewById(R.id.avatar)
/**
 * coverView is a Fresco drawee view, while avatar uses the app's AvatarView, so each is filled
 * through its own class's API.
 */
val Fragment.coverView: SimpleDraweeView get() = requireView().findViewById(R.id.coverView)
val Fragment.nameView: TextView get() = requireView().findViewById(R.id.nameView)
