/*
 * Shows a single URL in a WebView under a toolbar with an up arrow. Callers start it through
 * openUrl, which stores the URL under extra_url. onCreate reads that value and closes the screen
 * if it is missing.
 */
package com.welmelio.guudjob.android.utils

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.guudjob.qpeople.R
import kotlinx.android.synthetic.main.activity_web_view.*

class WebViewActivity : AppCompatActivity() {
    companion object {
        fun openUrl(fragment: Fragment, url: String) {
            val i = Intent(fragment.context, WebViewActivity::class.java)
            i.putExtra("extra_url", url)
            fragment.startActivity(i)
        }
    }

    // Lazy, so the intent is read only once the activity holds it; the value is null if no
    // extra_url was supplied.
    private val url by lazy { intent.getStringExtra("extra_url") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView.settings.javaScriptEnabled = true
        val u = url
        if (u != null) {
            webView.loadUrl(u)
        } else {
            finish()
        }
    }

    // The up arrow just finishes this activity instead of navigating to a parent.
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
