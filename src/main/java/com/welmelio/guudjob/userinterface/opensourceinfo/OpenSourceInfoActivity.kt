/*
 * Shows a fixed layout with an up arrow in the action bar and closes itself when that arrow is
 * pressed.
 */
package com.welmelio.guudjob.userinterface.opensourceinfo

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R

/**
 * The open-source page of the side menu: the libraries the app is built with and their licences.
 */
class OpenSourceInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_source_info)
        // Both calls are skipped when the theme supplies no action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.open_source_info_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow; finishing returns to the screen underneath.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
