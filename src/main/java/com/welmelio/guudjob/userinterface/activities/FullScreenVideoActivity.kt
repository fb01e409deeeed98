/*
 * Plays one video URL full screen with ExoPlayer. The player is created lazily and attached to the
 * view in startPlayback. It is paused in onPause and released in onDestroy.
 */
package com.welmelio.guudjob.userinterface.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.guudjob.qpeople.R

class FullScreenVideoActivity : AppCompatActivity() {
    private val videoUrl: String? by lazy { intent.getStringExtra("video_url") }
    private val player by lazy { SimpleExoPlayer.Builder(this).build() }

    private fun bindClickListeners() {
        findViewById<ImageButton>(R.id.imgButtonBack).setOnClickListener { finish() }
    }

    private fun startPlayback() {
        // With no video_url extra the activity closes before the player is attached.
        val video = videoUrl ?: return finish()

        findViewById<StyledPlayerView>(R.id.exoPlayer).player = player

        val mediaItem = MediaItem.fromUri(video)
        player.setMediaItem(mediaItem)

        // prepare() must come after setMediaItem so the player has a source to load before play()
        // starts it.
        player.prepare()
        player.play()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_full_screen)

        bindClickListeners()
        startPlayback()
    }

    override fun onPause() {
        super.onPause()

        // Playback is not restarted on resume; onPause only pauses it.
        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releasing in onDestroy frees the player's decoders and other resources when the screen
        // goes away.
        player.release()
    }

    companion object {
        fun start(context: Context, videoUrl: String) {
            context.startActivity(Intent(context, FullScreenVideoActivity::class.java).putExtra("video_url", videoUrl))
        }
    }
}
