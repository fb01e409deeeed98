/*
 * Shows one image from the URL in the "pictureUrl" extra. Fresco loads it, scaled to fit, with a
 * progress bar while loading and tap-to-retry after a failed load. The close button finishes the
 * activity, and Launcher.start opens it with the extra already set.
 */
package com.welmelio.guudjob.userinterface.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.guudjob.qpeople.R
import kotlinx.android.synthetic.main.activity_full_picture.*

class FullPictureActivity : AppCompatActivity() {

    // The URL is read on first use, in setupImage, so an intent without the extra makes onCreate
    // fail with a RuntimeException.
    private val pictureUrl by lazy {
        intent.getStringExtra("pictureUrl")
                ?: throw RuntimeException("Missing Extra picture url")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_full_picture)

        setupImage()

        closeButton.setOnClickListener {
            finish()
        }
    }

    private fun setupImage() {
        // Tap-to-retry lets the user tap the image view to load it again after a failure.
        val draweeController = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(pictureUrl))
            .setTapToRetryEnabled(true)
            .build()

        val hierarchy =
            GenericDraweeHierarchyBuilder(resources).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setProgressBarImage(ProgressBarDrawable())
                .build()

        image.controller = draweeController
        image.hierarchy = hierarchy
    }

    companion object Launcher {
        fun start(activity: Activity, pictureUrl: String) {
            activity.startActivity(
                Intent(activity, FullPictureActivity::class.java).putExtra(
                    "pictureUrl",
                    pictureUrl
                )
            )
        }
    }
}
