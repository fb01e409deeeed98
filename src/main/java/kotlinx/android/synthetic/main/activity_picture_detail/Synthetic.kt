/*
 * Gives an Activity typed access to the picture detail layout's root frame and its two Fresco
 * drawee views, repeating the id lookup on each read.
 */
package kotlinx.android.synthetic.main.activity_picture_detail

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_picture_detail: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView

/**
 * circleImage and normalImage are separate drawee views, so an image set on one does not appear in
 * the other.
 */
val Activity.circleImage: SimpleDraweeView get() = findViewById(R.id.circleImage)
val Activity.normalImage: SimpleDraweeView get() = findViewById(R.id.normalImage)
val Activity.rootView: FrameLayout get() = findViewById(R.id.rootView)
