/*
 * Single flag saying whether uploading an image is allowed for ideas.
 */
package com.welmelio.guudjob.android.models

data class IdeasConfiguration(
    val canUploadImage: Boolean
)
