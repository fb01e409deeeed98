/*
 * Exposes the training layout's title and date texts, cover image, play overlay, web view,
 * progress bar and two buttons to an Activity. Every read repeats the findViewById lookup.
 */
package kotlinx.android.synthetic.main.activity_training

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_training: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.facebook.drawee.view.SimpleDraweeView

val Activity.btnDownload: AppCompatButton get() = findViewById(R.id.btnDownload)
val Activity.buttonClose: AppCompatButton get() = findViewById(R.id.buttonClose)
val Activity.coverImageView: SimpleDraweeView get() = findViewById(R.id.coverImageView)
val Activity.loadingProgress: ProgressBar get() = findViewById(R.id.loadingProgress)
val Activity.playButtonOverlay: FrameLayout get() = findViewById(R.id.playButtonOverlay)
val Activity.textViewDate: TextView get() = findViewById(R.id.textViewDate)
val Activity.textViewTitle: TextView get() = findViewById(R.id.textViewTitle)
/**
 * Named webview in lowercase, unlike webView in the web view layout package, so importing both
 * packages gives two distinct names, each reading its own id.
 */
val Activity.webview: WebView get() = findViewById(R.id.webview)
