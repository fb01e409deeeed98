/*
 * Builds Retrofit multipart request bodies for creating and updating an idea: text parts keyed as
 * idea[...] plus optional image and video file parts. Both methods fill a fresh
 * MultipartTypedOutput in a fixed order: text fields first, then the image if a path is given,
 * then the video. update builds the same body as create, only without the room part. No state is
 * shared between calls, so each body stands alone.
 */
package com.welmelio.guudjob.android.restV1.multipart

import app.ext.getMimeType
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedFile
import retrofit.mime.TypedString
import java.io.File

class CreateIdeaMultipartFactory {

    companion object {
        /**
         * A file part is added only for a non-null path, and the path is wrapped in File without
         * checking that it exists. When getMimeType gives null, the image falls back to
         * image/jpeg.
         */
        fun create(title: String, content: String, roomId: String, imagePath: String?, videoPath: String?): MultipartTypedOutput {
            val multipartTypedOutput = MultipartTypedOutput()
            multipartTypedOutput.addPart("idea[title]", TypedString(title))
            multipartTypedOutput.addPart("idea[content]", TypedString(content))
            multipartTypedOutput.addPart("idea[room_id]", TypedString(roomId))

            //Add image
            if (imagePath != null) {
                val file = File(imagePath)
                multipartTypedOutput.addPart("idea[image]", TypedFile(file.getMimeType() ?: "image/jpeg", file))
            }

            //Add temporary video
            if (videoPath != null) {
                val file = File(videoPath)
                // The video is sent under idea[video_tmp], not a plain video key. Its fallback
                // type is video/mp4 when none is detected.
                multipartTypedOutput.addPart("idea[video_tmp]", TypedFile(file.getMimeType() ?: "video/mp4", file))
            }
            return multipartTypedOutput
        }

        fun update(title: String, content: String, imagePath: String?, videoPath: String?): MultipartTypedOutput {
            val multipartTypedOutput = MultipartTypedOutput()
            multipartTypedOutput.addPart("idea[title]", TypedString(title))
            multipartTypedOutput.addPart("idea[content]", TypedString(content))

            //Add image
            if (imagePath != null) {
                val file = File(imagePath)
                multipartTypedOutput.addPart("idea[image]", TypedFile(file.getMimeType() ?: "image/jpeg", file))
            }

            //Add temporary video
            if (videoPath != null) {
                val file = File(videoPath)
                multipartTypedOutput.addPart("idea[video_tmp]", TypedFile(file.getMimeType() ?: "video/mp4", file))
            }

            return multipartTypedOutput
        }
    }

}
