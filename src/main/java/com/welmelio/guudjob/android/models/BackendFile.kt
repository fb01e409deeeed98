package com.welmelio.guudjob.android.models

/**
 * Class for file
 *
 */
class BackendFile(
        val id: String,
        val url: String,
        val filename: String
)
