/*
 * Bundles one page of recognition objects with the pagination data for that page.
 */
package com.welmelio.guudjob.android.models

import java.util.ArrayList

data class RecognitionObjectsPaginated(
    val recognitionObjects: ArrayList<RecognitionObject>,
    val pagination: Pagination
)
