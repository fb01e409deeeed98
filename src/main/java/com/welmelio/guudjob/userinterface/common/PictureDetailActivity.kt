/*
 * Opens a picture as the target of a shared-element transition named "userPicture". The launcher
 * puts the URL and a circle flag in the intent. onCreate postpones the enter transition, and on
 * global layout it loads the image into either the circular or the plain image view, shows that
 * view and resumes the transition. Tapping anywhere finishes the activity with the reverse
 * transition.
 */
package com.welmelio.guudjob.userinterface.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.guudjob.qpeople.R
import kotlinx.android.synthetic.main.activity_picture_detail.*

class PictureDetailActivity : AppCompatActivity() {

    private val pictureUrl by lazy {
        intent.getStringExtra("pictureUrl")
            ?: throw RuntimeException("Missing Extra picture URL")
    }

    // The flag defaults to true when the extra is absent, so the circular view is used unless the
    // caller says otherwise.
    private val circleEnabled by lazy {
        intent.getBooleanExtra("circle", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_picture_detail)

        supportPostponeEnterTransition()

        rootView.setOnClickListener {
            supportFinishAfterTransition()
        }

        // Shows the picture once laid out, then resumes the postponed enter transition
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            showImageAndStartTransition()
        }
    }

    private fun showImageAndStartTransition() {
        loadImage()

        // This is called after the image is set and shown, so the postponed transition starts with
        // its target view in place.
        supportStartPostponedEnterTransition()
    }

    private fun loadImage() {
        val imageView = if (circleEnabled) {
            circleImage
        } else {
            normalImage
        }
        imageView.setImageURI(pictureUrl)
        imageView.visibility = View.VISIBLE
    }

    companion object Launcher {
        fun startWithTransition(
            fragment: Fragment,
            commonView: View,
            pictureUrl: String,
            circle: Boolean = true
        ) {
            val intent = Intent(fragment.context, PictureDetailActivity::class.java).putExtra("pictureUrl", pictureUrl).putExtra(
                "circle", circle)

            // This throws if the fragment is not attached to an activity.
            val activity = fragment.activity!!

            val result = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                commonView, "userPicture"
            )

            fragment.startActivity(intent, result.toBundle())
        }
    }
}
