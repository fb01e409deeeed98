/*
 * Unlike its data-class siblings, instances compare by reference and get no generated copy().
 */
package com.welmelio.guudjob.android.restV1.entity

class FileEntity(
        val id: String?,
        val filename: String?,
        val content_type: String?,
        val url: String?
)
