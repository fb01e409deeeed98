/*
 * Builds the multipart body for creating a suggestion. It holds four text parts keyed as
 * suggestion[...] and an optional image file part.
 */
package com.welmelio.guudjob.android.restV1.multipart

import app.ext.getMimeType
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedFile
import retrofit.mime.TypedString
import java.io.File

class CreateSuggestionMultipartFactory {

    companion object {
        fun create(title: String, content: String, categoryId: String, confidential: Boolean, imagePath: String?): MultipartTypedOutput {
            val multipartTypedOutput = MultipartTypedOutput()
            multipartTypedOutput.addPart("suggestion[title]", TypedString(title))
            multipartTypedOutput.addPart("suggestion[content]", TypedString(content))
            multipartTypedOutput.addPart("suggestion[suggestion_category_id]", TypedString(categoryId))
            // The Boolean is sent as the text "true" or "false".
            multipartTypedOutput.addPart("suggestion[confidential]", TypedString(confidential.toString()))

            //Add image
            if (imagePath != null) {
                val file = File(imagePath)
                // The image is attached only when a path is given, and its MIME type is whatever
                // getMimeType returns for the file.
                multipartTypedOutput.addPart("suggestion[image]", TypedFile(file.getMimeType(), file))
            }
            return multipartTypedOutput
        }
    }

}
