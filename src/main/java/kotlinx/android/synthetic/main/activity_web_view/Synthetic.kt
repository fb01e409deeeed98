/*
 * Gives an Activity typed access to the web view layout's toolbar and WebView, with a new lookup
 * by id on each read.
 */
package kotlinx.android.synthetic.main.activity_web_view

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_web_view: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.webView: WebView get() = findViewById(R.id.webView)
