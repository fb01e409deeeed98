/*
 * Two extension getters on Activity, each finding its view by id on every read.
 */
package kotlinx.android.synthetic.main.activity_full_picture

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_full_picture: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.ImageButton
import com.facebook.drawee.view.SimpleDraweeView

val Activity.closeButton: ImageButton get() = findViewById(R.id.closeButton)
/**
 * SimpleDraweeView is the image view of the Fresco library.
 */
val Activity.image: SimpleDraweeView get() = findViewById(R.id.image)
