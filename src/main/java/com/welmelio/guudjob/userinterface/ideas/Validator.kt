/*
 * Checks an idea before it is submitted. It rejects an empty title, and when a video path is given
 * it reads the file's duration and rejects videos longer than ten minutes. Failures are reported
 * by throwing, so callers wrap validate in try/catch.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.welmelio.guudjob.Guudjob
import java.io.File

class Validator (
    private val context : Context = Guudjob.getInstance()
){

    companion object

    class MissingTitleException : Exception()

    class ContentTooShortException : Exception()

    class VideoTooLong : Exception()

    private fun isVideoTooLong(path: String): Boolean {
        val file = File(path)
        val mRetriever = MediaMetadataRetriever()
        val uriOfFile = Uri.fromFile(file)
        mRetriever.setDataSource(context, uriOfFile)
        /**
         * The duration is in milliseconds and the limit is 1000*60*10 = 600000 ms, which is ten
         * minutes. If there is no duration metadata, the result is false and the video is
         * accepted.
         */
        return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()?.let { it > 1000 * 60 * 10} ?: false
    }

    @Throws(Exception::class)
    fun validate(title: String, videoFilePath: String?) {
        // The title is checked first, so an empty title is reported even when the video is also
        // too long.
        when {
            title.isEmpty() -> {
                throw MissingTitleException()
            }
            videoFilePath != null && isVideoTooLong(videoFilePath) -> {
                throw VideoTooLong()
            }
        }
    }
}
