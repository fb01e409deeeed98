/*
 * Checks a suggestion's title, content and category id before submission and reports the first
 * missing one as its own exception type.
 */
package com.welmelio.guudjob.userinterface.suggestions

import android.content.Context
import com.welmelio.guudjob.Guudjob

class Validator(private val context: Context = Guudjob.getInstance()) {

    /**
     * Checks run in order, so an empty title with empty content throws only MissingTitleException;
     * whitespace-only text passes.
     */
    @Throws(Exception::class)
    fun validate(title: String, content: String, categoryId: String?) {
        if (title.length == 0) {
            throw MissingTitleException()
        } else if (content.length == 0) {
            throw MissingContentException()
        } else if (categoryId == null || categoryId == "-1") {
            throw MissingCategoryException()
        }
    }

    class MissingTitleException : Exception()

    class MissingContentException : Exception()

    class MissingCategoryException : Exception()
}
