/*
 * Builds multipart bodies for user profile requests. An instance compares an original and an
 * updated EditUserInfo and sends only the fields that differ. The companion methods build fixed
 * bodies, one for locale, country and os and one for the avatar file.
 */
package com.welmelio.guudjob.android.restV1.multipart

import app.ext.getMimeType
import com.welmelio.guudjob.android.models.EditUserInfo
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedFile
import retrofit.mime.TypedString
import java.io.File

class EditUserInfoMultipartFactory(private val original: EditUserInfo, private val updated: EditUserInfo) {
    /**
     * Name, surname and phone are each added only when they differ by equality. If none changed,
     * the returned body has no parts. firstName is sent under user[name].
     */
    fun createMultipart(): MultipartTypedOutput {
        val multipartTypedOutput = MultipartTypedOutput()
        if (updated.firstName != original.firstName) {
            multipartTypedOutput.addPart("user[name]", TypedString(updated.firstName))
        }
        if (updated.surname != original.surname) {
            multipartTypedOutput.addPart("user[surname]", TypedString(updated.surname))
        }
        if (updated.phone != original.phone) {
            multipartTypedOutput.addPart("user[phone]", TypedString(updated.phone))
        }

        return multipartTypedOutput
    }

    companion object {
        fun createForUpdateLocaleAndOs(language: String, country: String, os: Int): MultipartTypedOutput {
            val multipartTypedOutput = MultipartTypedOutput()
            multipartTypedOutput.addPart("user[locale]", TypedString(language))
            multipartTypedOutput.addPart("user[country]", TypedString(country))
            // The int is sent as decimal text, so 2 becomes "2".
            multipartTypedOutput.addPart("user[os]", TypedString(os.toString()))
            return multipartTypedOutput
        }

        fun createForUpdatePicture(pictureUrl: String): MultipartTypedOutput {
            val multipartTypedOutput = MultipartTypedOutput()
            // pictureUrl is opened as a local file path, not fetched as a URL.
            val file = File(pictureUrl)
            multipartTypedOutput.addPart("user[avatar_attributes][file]", TypedFile(file.getMimeType(), file))
            return multipartTypedOutput
        }
    }
}
